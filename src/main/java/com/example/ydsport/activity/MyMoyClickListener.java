/*
 * Opens RowScreenActivity for the tapped drawer row and closes the drawer.
 */
package com.example.ydsport.activity;

import android.view.View;

/**
 * Drawer money row: opens the row screen titled with the row's text and closes the drawer.
 */
class MyMoyClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		// v must be the row itself, since open reads the title from its tv_row_text child.
		RowScreenActivity.open(mainActivity, v);
		mainActivity.drawerLayout.closeDrawers();
	}

	final MainActivity mainActivity;

	MyMoyClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
}
