/*
 * Socket.IO acknowledgement callback that passes its arguments to the chat activity's UI thread
 * inside a SocketMessageRunnable.
 */
package com.example.ydsport.activity.nearby;

import com.github.nkzawa.socketio.client.Ack;

class SocketMessageListener implements Ack {
   final NearbyTalk talkActivity;

   SocketMessageListener(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void call(Object... args) {
      this.talkActivity.runOnUiThread(new SocketMessageRunnable(this, args));
   }
}
