/*
 * Runnable that ImageCache submits to its five-thread pool. It downloads the URL through
 * fetchBytes and posts the result to the cache's handler: an empty message when the bytes are
 * null, otherwise a Bundle holding the bytes, the URL and the caller's handlerFlag, which is 1 for
 * a miss and 2 for an expired entry.
 */
package com.example.ydsport.imgcache;

import android.os.Bundle;
import android.os.Message;

class ImageFetchTask implements Runnable {

	final ImageCache cache;
	final String url;
	final int handlerFlag;

	ImageFetchTask(ImageCache cache,String url,int handlerFlag) {
		
		this.cache = cache;
		this.url = url;
		this.handlerFlag = handlerFlag;
		
	}
	@Override
	public void run() {

		byte[] bytes = cache.fetchBytes(url);
		Message msg = null;
		// 1002: download failed, 1001: download succeeded
		if (bytes == null) {
			
			cache.handler.sendEmptyMessage(1002);
		} else {
			msg = cache.handler.obtainMessage();
			msg.what = 1001;
			Bundle bundle = new Bundle();
			bundle.putByteArray("imgByte", bytes);
			bundle.putString("imgUrl", url);
			bundle.putInt("handlerFlag", handlerFlag);
			msg.obj = bundle;
			cache.handler.sendMessage(msg);
		}
	}

}
