/*
 * Opens RowScreenActivity for the tapped drawer row and closes the drawer.
 */
package com.example.ydsport.activity;

import android.view.View;

/**
 * Drawer apply row: opens the row screen titled with the row's text and closes the drawer.
 */
class MyApplyClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		// v must be the row view holding R.id.tv_row_text, because open takes the title from that
		// child.
		RowScreenActivity.open(mainActivity, v);
		mainActivity.drawerLayout.closeDrawers();
	}

	final MainActivity mainActivity;

	MyApplyClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
}
