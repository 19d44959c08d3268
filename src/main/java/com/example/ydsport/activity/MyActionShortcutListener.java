/*
 * Click listener for the header image shown on the first tab; each click starts MeMyActionActivity
 * from the owning MainActivity and leaves the drawer and tabs unchanged.
 */
package com.example.ydsport.activity;

import android.content.Intent;
import android.view.View;

import com.example.ydsport.activity.me.MeMyActionActivity;

class MyActionShortcutListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(mainActivity, MeMyActionActivity.class);
		mainActivity.startActivity(intent);
	}

	final MainActivity mainActivity;

	MyActionShortcutListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
}
