/*
 * Click listener for the drawer's quit row; each click passes the owning MainActivity to
 * MySetAct.logout.
 */
package com.example.ydsport.activity;

import android.view.View;

import com.example.ydsport.activity.me.MySetAct;

class LogoutClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		MySetAct.logout(mainActivity);
	}

	final MainActivity mainActivity;

	LogoutClickListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
