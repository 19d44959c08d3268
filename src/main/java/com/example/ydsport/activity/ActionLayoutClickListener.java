/*
 * Switches MainActivity's tab host to the tab tagged "Tab_one", then closes every open drawer of
 * the activity it was built with.
 */
package com.example.ydsport.activity;

import android.view.View;

/**
 * Drawer action row: selects Tab_one and closes the drawer.
 */
class ActionLayoutClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		mainActivity.tabHost.setCurrentTabByTag("Tab_one");
		mainActivity.drawerLayout.closeDrawers();
	}

	final MainActivity mainActivity;

	ActionLayoutClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
}
