package com.example.ydsport.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Decodes picture files (read as bytes first); null when the file is missing or no picture.
 */
public class BitmapUtil {

	public static Bitmap decodeFile(String path) {
		return decodeSampledFile(path, 0, 0);
	}

	/** Decodes at the largest power-of-two reduction that still covers width x height. */
	public static Bitmap decodeSampledFile(String path, int width, int height) {
		byte[] bytes;
		try {
			bytes = Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		int sample = 1;
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}
}
