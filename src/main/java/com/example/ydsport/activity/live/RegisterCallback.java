/*
 * Action callback that opens the registration flow through SettingsHelper, using the live prep
 * activity's context.
 */
package com.example.ydsport.activity.live;

import com.example.ydsport.bean.ActionCallback;
import com.example.ydsport.utils.SettingsHelper;

class RegisterCallback implements ActionCallback {
	final LiveVideoPreAct activity;

	RegisterCallback(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void onAction() {
		SettingsHelper.startRegister(activity.context);
	}
}
