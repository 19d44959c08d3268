/*
 * Reuses SelfPhotoClickListener.show for the stored position, so pictures from either side use the
 * same cache and dialog.
 */
package com.example.ydsport.adapter;

import android.view.View;

/**
 * Shows the picture of a message from the chat partner in a dialog.
 */
class OtherPhotoClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	final int position;

	OtherPhotoClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		SelfPhotoClickListener.show(adapter, position);
	}
}
