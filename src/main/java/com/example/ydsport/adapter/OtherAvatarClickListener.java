/*
 * Opens NearbyDetailAct for the sender of the message at the stored position. The context comes
 * from the adapter, so the new screen starts from the chat screen.
 */
package com.example.ydsport.adapter;

import android.content.Intent;
import android.view.View;

import com.example.ydsport.activity.nearby.NearbyDetailAct;

/**
 * Opens the sender's detail screen from the partner's avatar.
 */
class OtherAvatarClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	final int position;

	OtherAvatarClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, NearbyDetailAct.class);
		// The int sender id is turned into a String; NearbyDetailAct reads the extra in either
		// form.
		intent.putExtra("id", "" + adapter.messages.get(position).getSenderUserId());
		adapter.context.startActivity(intent);
	}
}
