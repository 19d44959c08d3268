/*
 * Action callback that opens the login flow through SettingsHelper, using the live prep activity's
 * context.
 */
package com.example.ydsport.activity.live;

import com.example.ydsport.bean.ActionCallback;
import com.example.ydsport.utils.SettingsHelper;

class LoginCallback implements ActionCallback {
	final LiveVideoPreAct activity;

	LoginCallback(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void onAction() {
		SettingsHelper.startLogin(activity.context);
	}
}
