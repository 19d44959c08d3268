/*
 * Runs one search request for the given name off the UI thread and always posts exactly one
 * message to the screen's handler.
 */
package com.example.ydsport.activity.live;

import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * GETs the m=2 search off the UI thread; the answer ("" on failure) goes to the search handler.
 */
class LiveSearchTask implements Runnable {
	final LiveSearchActivity activity;
	final String videoName;

	LiveSearchTask(LiveSearchActivity activity, String videoName) {
		this.activity = activity;
		this.videoName = videoName;
	}
	@Override
	public void run() {
		String url;
		try {
			// The name is URL-encoded as UTF-8, so "a b" is sent as video_name=a+b.
			url = ApiConfig.BASE_URL + "/video/live.ashx?m=2&video_name=" + URLEncoder.encode(videoName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch only turns a checked exception
			// into an unchecked one.
			throw new IllegalStateException(e);
		}
		String response = HttpUtils.get(activity, url);
		// Posted as what 1. A null answer becomes "", so the handler never receives a null.
		activity.handler.sendMessage(activity.handler.obtainMessage(1, response == null ? "" : response));
	}
}
