/*
 * Handles a tap in the first emoji grid: stores the emoji's code as selectedCode, appends its text
 * to the input box, and keeps the emoji panel open with the voice panel hidden.
 */
package com.example.ydsport.activity.nearby;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
   final NearbyTalk talkActivity;

   EmojiItemClickListener(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // position indexes emojiCodes1 and emojiTexts1 alike, so both arrays must keep one order.
      this.talkActivity.selectedCode = "" + this.talkActivity.emojiCodes1[position];
      this.talkActivity.emojiPanel.setVisibility(View.VISIBLE);
      this.talkActivity.voicePanel.setVisibility(View.GONE);
      this.talkActivity.inputBox.append(this.talkActivity.emojiTexts1[position]);
   }
}
