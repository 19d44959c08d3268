/*
 * Handles a tap in the third emoji grid: stores the emoji's code as selectedCode, appends its text
 * to the input box, and keeps the emoji panel open with the voice panel hidden.
 */
package com.example.ydsport.activity.nearby;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener3 implements AdapterView.OnItemClickListener {
   final NearbyTalk talkActivity;

   EmojiItemClickListener3(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // position indexes emojiCodes3 and emojiTexts3 alike, so both arrays must keep one order.
      this.talkActivity.selectedCode = "" + this.talkActivity.emojiCodes3[position];
      this.talkActivity.emojiPanel.setVisibility(View.VISIBLE);
      this.talkActivity.voicePanel.setVisibility(View.GONE);
      this.talkActivity.inputBox.append(this.talkActivity.emojiTexts3[position]);
   }
}
