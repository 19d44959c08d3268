package com.example.ydsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning indicator shown while a request runs.
 */
public class LoadingView extends ProgressBar {

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
		setVisibility(GONE);
	}

	public void startLoading() {
		setVisibility(VISIBLE);
	}

	public void stopLoading() {
		setVisibility(GONE);
	}
}
