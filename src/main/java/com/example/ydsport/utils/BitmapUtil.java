/*
 * Decodes picture files, optionally scaled down by a power of two.
 */
package com.example.ydsport.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picture files; null when the file is missing or no picture.
 */
public class BitmapUtil {

	public static Bitmap decodeFile(String path) {
		// Width and height of 0 stop the loop at once, so the file is decoded at full size.
		return decodeSampledFile(path, 0, 0);
	}

	/** Decodes at the largest power-of-two reduction that still covers width x height. */
	public static Bitmap decodeSampledFile(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass only reads the size into outWidth and outHeight and decodes no pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: a 4000x3000 file for 1000x700. Sample 2 gives 2000x1500 and sample 4 gives
		// 1000x750, both large enough; 8 would give 500, under 1000, so the sample stays at 4. For
		// a missing file the sizes are -1 and the loop does not run.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
