/*
 * Click listener for the drawer's message row: it starts MyBaseMessageAct from the owning
 * MainActivity, then closes all open drawers so the menu is shut on return.
 */
package com.example.ydsport.activity;

import android.content.Intent;
import android.view.View;

import com.example.ydsport.activity.me.MyBaseMessageAct;

class MessageClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		mainActivity.startActivity(new Intent(mainActivity,
				MyBaseMessageAct.class));
		mainActivity.drawerLayout.closeDrawers();
	}

	final MainActivity mainActivity;

	MessageClickListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
}
