/*
 * Wraps the chat activity's refreshTalk in a Runnable so it can be posted to a handler or delayed.
 */
package com.example.ydsport.activity.nearby;

class RefreshTalkRunnable implements Runnable {
   final NearbyTalk talkActivity;

   RefreshTalkRunnable(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void run() {
      this.talkActivity.refreshTalk();
   }
}
