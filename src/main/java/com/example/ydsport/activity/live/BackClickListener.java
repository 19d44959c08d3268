package com.example.ydsport.activity.live;

import android.view.View;

/**
 * Routes the on-screen back button through onBackPressed, so it behaves like the system back key.
 */
class BackClickListener implements View.OnClickListener{
	final LiveVideoPreAct activity;

	BackClickListener(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
