package com.example.ydsport.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog of the video screens.
 */
public class LiveStatisticsHelper {

	private final ProgressDialog dialog;

	public LiveStatisticsHelper(Context ctx) {
		dialog = new ProgressDialog(ctx);
		dialog.setCancelable(true);
	}

	public void showProgress(String text) {
		dialog.setMessage("加载中 " + text);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void setProgressText(String text) {
		dialog.setMessage("加载中 " + text);
	}

	public void hideProgress() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
