/*
 * Handler bound to the chat activity; its handleMessage is empty, so messages sent to it change
 * nothing.
 */
package com.example.ydsport.activity.nearby;

import android.os.Handler;
import android.os.Message;

class NearbyTalkHandler extends Handler {
   final NearbyTalk talkActivity;

   NearbyTalkHandler(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void handleMessage(Message msg) {
   }
}
