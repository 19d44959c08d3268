/*
 * Socket.IO acknowledgement callback that passes its arguments to the chat activity's UI thread
 * inside a SocketEventRunnable.
 */
package com.example.ydsport.activity.nearby;

import com.github.nkzawa.socketio.client.Ack;

class SocketEventListener implements Ack {
   final NearbyTalk talkActivity;

   SocketEventListener(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void call(Object... args) {
      this.talkActivity.runOnUiThread(new SocketEventRunnable(this, args));
   }
}
