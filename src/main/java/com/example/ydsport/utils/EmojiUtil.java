/*
 * Makes a SpannableString that draws one face drawable in place of its whole text.
 */
package com.example.ydsport.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class EmojiUtil {

	/** text shown as the face drawable resId. */
	public static SpannableString getEmojiSpan(Context ctx, int resId, String text) {
		Drawable drawable = ctx.getResources().getDrawable(resId);
		// 24 dp turned into pixels: on a screen of density 2 the image is 48 pixels square.
		int size = (int) (24 * ctx.getResources().getDisplayMetrics().density);
		drawable.setBounds(0, 0, size, size);
		// Empty text becomes one space, since the span needs at least one character to cover.
		SpannableString span = new SpannableString(text.length() == 0 ? " " : text);
		// The span covers the whole text, so text of any length shows as a single picture.
		span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, span.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
}
