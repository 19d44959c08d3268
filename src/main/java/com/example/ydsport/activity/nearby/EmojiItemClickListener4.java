/*
 * Handles a tap in the fourth emoji grid: stores the emoji's code as selectedCode, appends its
 * text to the input box, and keeps the emoji panel open with the voice panel hidden.
 */
package com.example.ydsport.activity.nearby;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener4 implements AdapterView.OnItemClickListener {
   final NearbyTalk talkActivity;

   EmojiItemClickListener4(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // position indexes emojiCodes4 and emojiTexts4 alike, so both arrays must keep one order.
      this.talkActivity.selectedCode = "" + this.talkActivity.emojiCodes4[position];
      this.talkActivity.emojiPanel.setVisibility(View.VISIBLE);
      this.talkActivity.voicePanel.setVisibility(View.GONE);
      this.talkActivity.inputBox.append(this.talkActivity.emojiTexts4[position]);
   }
}
