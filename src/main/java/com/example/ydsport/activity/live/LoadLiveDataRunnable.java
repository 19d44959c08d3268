/*
 * Runs the detail request for activity.liveUrl on the calling thread, which is meant to be a
 * worker, and posts the answer to updateHandler.
 */
package com.example.ydsport.activity.live;

import android.os.Message;

import com.example.ydsport.utils.HttpUtils;

/**
 * Fetches the detail JSON off the UI thread and hands it (null on failure) to updateHandler.
 */
class LoadLiveDataRunnable implements Runnable {
	final LiveDetilActivity activity;

	LoadLiveDataRunnable(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		String response = HttpUtils.get(activity, activity.liveUrl);
		// Always posted as what 1, including a null answer; UpdateHandler checks it with
		// StringUtils.isEmpty and reports an empty one as a failure.
		Message message = activity.updateHandler.obtainMessage(1, response);
		activity.updateHandler.sendMessage(message);
	}
}
