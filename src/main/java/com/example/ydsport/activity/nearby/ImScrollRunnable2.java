package com.example.ydsport.activity.nearby;

/**
 * Delayed scroll to the last row after a message arrives.
 */
class ImScrollRunnable2 implements Runnable {
   final ImReceiveHandler handler;

   ImScrollRunnable2(ImReceiveHandler handler) {
      this.handler = handler;
   }

   public void run() {
      this.handler.talkActivity.listView.setSelection(this.handler.talkActivity.adapter.getCount());
   }
}
