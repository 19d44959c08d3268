/*
 * Socket.IO acknowledgement for a sent voice message; it passes the arguments to the chat
 * activity's UI thread inside a VoiceSendRunnable.
 */
package com.example.ydsport.activity.nearby;

import com.github.nkzawa.socketio.client.Ack;

class VoiceSendListener implements Ack {
   final VoiceRecordTouchListener listener;

   VoiceSendListener(VoiceRecordTouchListener listener) {
      this.listener = listener;
   }

   public void call(Object... args) {
      this.listener.talkActivity.runOnUiThread(new VoiceSendRunnable(this, args));
   }
}
