/*
 * Holds the voice-send listener and its acknowledgement arguments; run only checks the argument
 * count and changes no state.
 */
package com.example.ydsport.activity.nearby;

class VoiceSendRunnable implements Runnable {
   final VoiceSendListener listener;
   final Object[] args;

   VoiceSendRunnable(VoiceSendListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   public void run() {
      if(this.args.length != 0) {
         ;
      }

   }
}
