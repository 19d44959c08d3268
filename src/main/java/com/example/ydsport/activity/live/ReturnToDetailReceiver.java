/*
 * Moves the video view and the seek bar to the position sent back after full screen playback.
 */
package com.example.ydsport.activity.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * GO_BACK_TO_DETAIL_LIVE from PlayVideoAct: continue here where full screen playback stopped.
 */
class ReturnToDetailReceiver extends BroadcastReceiver {
	final LiveDetilActivity activity;

	ReturnToDetailReceiver(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives 0, the start. The cast to int keeps positions only up to
		// Integer.MAX_VALUE milliseconds, about 24.8 days.
		long position = intent.getLongExtra("CurrentPosition", 0L);
		activity.videoView.seekTo((int) position);
		activity.seekBar.setProgress((int) position);
	}
}
