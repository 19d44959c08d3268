/*
 * Click handler that opens the activity's option dialog directly, skipping the match checks that
 * CheckedFetchClickListener makes.
 */
package com.example.ydsport.activity.live;

import android.view.View;

class FetchClickListener implements View.OnClickListener{
	final LiveVideoPreAct activity;

	FetchClickListener(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showOptionDialog();
	}
}
