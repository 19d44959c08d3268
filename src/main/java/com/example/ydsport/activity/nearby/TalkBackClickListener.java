package com.example.ydsport.activity.nearby;

import android.content.Intent;
import android.view.View;

/**
 * Back button: broadcasts "metalk" and clears app.chatUserId before closing, so later messages are
 * not treated as this open chat.
 */
class TalkBackClickListener implements View.OnClickListener {
   final NearbyTalk talkActivity;

   TalkBackClickListener(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void onClick(View view) {
      this.talkActivity.sendBroadcast(new Intent("metalk"));
      this.talkActivity.app.chatUserId = "";
      this.talkActivity.finish();
   }
}
