package com.example.ydsport.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Posts a picture as JPEG bytes; the server answers the stored picture's URL in double quotes.
 */
public class ImageUploader {

	/** The URL of the uploaded picture, or null on failure. */
	public static String upload(Context ctx, String url, String imagePath, int quality) {
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		String answer = HttpUtils.request(url, out.toByteArray(), "image/jpeg");
		if (StringUtils.isEmpty(answer)) {
			return null;
		}
		return answer.trim().replace("\"", "");
	}
}
