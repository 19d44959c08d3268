/*
 * Cache writer bound to the main looper, so every cache change happens on one thread, whichever
 * thread sent the message. Each message's obj must be a Bundle holding imgUrl, imgByte and
 * handlerFlag.
 */
package com.example.ydsport.imgcache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stores what ImageFetchTask downloaded (1001), in place of the expired rows for flag 2; a failed
 * download (1002) leaves the cache as it is.
 */
class ImageCacheHandler extends Handler {

	final ImageCache cache;

	ImageCacheHandler(ImageCache cache) {
		// The main looper makes handleMessage run on the UI thread.
		super(Looper.getMainLooper());
		this.cache = cache;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every other what value is ignored, 1002 included.
		if (msg.what == 1001) {
			Bundle bundle = (Bundle) msg.obj;
			// flag 2: the download renews an expired image
			if (bundle.getInt("handlerFlag") == 2) {
				cache.deleteImage(bundle.getString("imgUrl"));
			}
			cache.saveImage(bundle.getString("imgUrl"), bundle.getByteArray("imgByte"));
		}
	}
}
