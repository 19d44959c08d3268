/*
 * Keeps decoded chat pictures in one process-wide map, so each message's bytes are decoded once
 * and later views reuse the same Bitmap. The singleton and both methods are synchronized, so
 * adapter code on any thread sees one map.
 */
package com.example.ydsport.activity.nearby;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of decoded chat images, keyed by the message's chat id.
 */
public class ChatImageCache {

	private static ChatImageCache instance;
	private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static synchronized ChatImageCache getInstance() {
		if (instance == null) {
			instance = new ChatImageCache();
		}
		return instance;
	}

	/**
	 * A hit returns at once. On a miss the bytes are decoded, and the result is stored only when
	 * decoding succeeds, so null bytes or a failed decode return null and the next call tries
	 * again.
	 */
	public synchronized Bitmap getBitmap(String key, byte[] image) {
		Bitmap bitmap = bitmaps.get(key);
		if (bitmap == null && image != null) {
			bitmap = NearbyImageUtils.bitmapFromBytes(image);
			if (bitmap != null) {
				bitmaps.put(key, bitmap);
			}
		}
		return bitmap;
	}
}
