/*
 * Opens NearbyDetailAct for the logged-in user, whichever own message's avatar was tapped.
 */
package com.example.ydsport.adapter;

import android.content.Intent;
import android.view.View;

import com.example.ydsport.activity.nearby.NearbyDetailAct;

/**
 * Opens the user's own detail screen from the own avatar.
 */
class SelfAvatarClickListener implements View.OnClickListener {
	final ChatAdapter adapter;

	SelfAvatarClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, NearbyDetailAct.class);
		// The id comes from the application state, not from the message, so every own row opens
		// the same screen.
		intent.putExtra("id", adapter.appState.userId);
		adapter.context.startActivity(intent);
	}
}
