/*
 * Shows a message's picture full-window in a dialog without a title, taking the Bitmap from
 * ChatImageCache. The static show is also used by OtherPhotoClickListener, so pictures from both
 * sides go through the same path.
 */
package com.example.ydsport.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.ydsport.activity.nearby.ChatImageCache;
import com.example.ydsport.bean.IM;

/**
 * Shows the picture of one of the user's own messages in a dialog; a tap on it closes it.
 */
class SelfPhotoClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	final int position;

	SelfPhotoClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		show(adapter, position);
	}

	static void show(ChatAdapter adapter, int position) {
		IM im = adapter.messages.get(position);
		// The key is the chat id as text, so the same message decodes only once however many times
		// its picture is opened.
		Bitmap bitmap = ChatImageCache.getInstance().getBitmap("" + im.getChatId(), im.getImage());
		// With no image bytes or a failed decode the click does nothing, and no dialog is shown.
		if (bitmap == null) {
			return;
		}
		// A new dialog is built for every click. The image's own click listener is its only way to
		// close apart from the system's.
		final Dialog dialog = new Dialog(adapter.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(adapter.context);
		image.setImageBitmap(bitmap);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(image);
		dialog.show();
	}
}
