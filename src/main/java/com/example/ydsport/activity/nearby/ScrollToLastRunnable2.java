package com.example.ydsport.activity.nearby;

/**
 * Uses the item count as the position, so the list lands on its last row.
 */
class ScrollToLastRunnable2 implements Runnable {
   final NearbyTalk talkActivity;

   ScrollToLastRunnable2(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void run() {
      this.talkActivity.listView.setSelection(this.talkActivity.adapter.getCount());
   }
}
