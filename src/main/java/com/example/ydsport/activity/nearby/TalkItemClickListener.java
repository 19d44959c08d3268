/*
 * Tapping any chat row dismisses input: the soft keyboard is hidden through the list view, and the
 * emoji panel and the more-options layout are hidden, whatever the row.
 */
package com.example.ydsport.activity.nearby;

import android.view.View;
import android.widget.AdapterView;

import com.example.ydsport.utils.ViewUtils;

class TalkItemClickListener implements AdapterView.OnItemClickListener {
   final NearbyTalk talkActivity;

   TalkItemClickListener(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ViewUtils.hideSoftInput(this.talkActivity, this.talkActivity.listView);
      this.talkActivity.emojiPanel.setVisibility(View.GONE);
      this.talkActivity.moreLayout.setVisibility(View.GONE);
   }
}
