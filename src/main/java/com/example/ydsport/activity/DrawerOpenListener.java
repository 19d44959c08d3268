/*
 * Click listener that slides the drawer open from the start edge, reading drawerLayout from
 * MainActivity only when clicked.
 */
package com.example.ydsport.activity;

import android.view.Gravity;
import android.view.View;

class DrawerOpenListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		mainActivity.drawerLayout.openDrawer(Gravity.START);

	}

	final MainActivity mainActivity;

	DrawerOpenListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
}
