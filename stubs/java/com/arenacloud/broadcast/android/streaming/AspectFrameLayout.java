// Stand-in for the ArenaCloud SDK's camera preview frame (part of the device's streaming library).
package com.arenacloud.broadcast.android.streaming;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
	private double aspectRatio = -1;

	public AspectFrameLayout(Context context) {
		super(context);
	}

	public AspectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// width / height; the layout shrinks one side to keep it
	public void setAspectRatio(double ratio) {
		if (ratio <= 0) {
			throw new IllegalArgumentException("ratio " + ratio);
		}
		if (aspectRatio != ratio) {
			aspectRatio = ratio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (aspectRatio > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
			int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
			if (width > 0 && height > 0) {
				if (width > height * aspectRatio) {
					width = (int) (height * aspectRatio);
				} else {
					height = (int) (width / aspectRatio);
				}
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), View.MeasureSpec.EXACTLY);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), View.MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
