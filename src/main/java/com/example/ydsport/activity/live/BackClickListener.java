/*
 * Click handler that calls the given activity's onBackPressed, so a view acts like the back key,
 * including any override such as a confirm dialog.
 */
package com.example.ydsport.activity.live;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener{
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
