/*
 * Background job that uploads a local image file and posts the result to the activity's handler.
 * It posts 10001 with the returned URL, or 10002 when the uploader returns null.
 */
package com.example.ydsport.activity.live;

import android.os.Message;

import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.ImageUploader;

class ImageUploadTask implements Runnable {
	final LiveVideoPreAct activity;
	final String imagePath;

	ImageUploadTask(LiveVideoPreAct activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}
	@Override
	public void run() {
		String url = ImageUploader
				.upload(activity.context,
						ApiConfig.UPLOAD_URL,
						imagePath, 80);
		// Only null counts as failure here. An empty string is still posted as 10001 and is sorted
		// out by the receiver.
		if (url != null) {
			Message message = activity.handler.obtainMessage();
			message.what = 10001;
			message.obj = url;
			activity.handler.sendMessage(message);
		} else {
			activity.handler.sendEmptyMessage(10002);
		}
	}
}
