/*
 * Opens MeMyActionActivity from MainActivity when the drawer row is tapped, then closes the
 * drawer, so the drawer is already shut when the user comes back.
 */
package com.example.ydsport.activity;

import android.content.Intent;
import android.view.View;

import com.example.ydsport.activity.me.MeMyActionActivity;

/**
 * Drawer "my action" row: opens MeMyActionActivity and closes the drawer.
 */
class MyActionClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		mainActivity.startActivity(new Intent(mainActivity,
				MeMyActionActivity.class));
		mainActivity.drawerLayout.closeDrawers();
	}

	final MainActivity mainActivity;

	MyActionClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
}
