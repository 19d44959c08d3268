/*
 * Opens the settings screen MySetAct from MainActivity, then closes the drawer, so the drawer is
 * already shut when the user comes back from settings.
 */
package com.example.ydsport.activity;

import android.content.Intent;
import android.view.View;

import com.example.ydsport.activity.me.MySetAct;

/**
 * Drawer settings row: opens MySetAct and closes the drawer.
 */
class SetClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		mainActivity.startActivity(new Intent(mainActivity,
				MySetAct.class));
		mainActivity.drawerLayout.closeDrawers();
	}

	final MainActivity mainActivity;

	SetClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
}
