/*
 * Each message 1 reads the player position into the seek bar and the time text, then schedules the
 * next message one second later, forming a single chain that runs while isActive is true.
 */
package com.example.ydsport.activity.live;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 polls the player once a second into the seek bar and the time text while isActive.
 */
class ProgressHandler extends Handler {
	final LiveDetilActivity activity;

	ProgressHandler(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Pending message 1 entries are cleared first, so extra sends never create a second chain.
		removeMessages(1);
		// With isActive false the chain stops without reading the player and does not reschedule.
		if (!activity.isActive) {
			return;
		}
		int position = activity.videoView.getCurrentPosition();
		activity.seekBar.setProgress(position);
		activity.updateTimeText(position, activity.videoView.getDuration());
		// At a position of 65000 ms the bar shows 65000, and the next read follows after 1000 ms.
		sendEmptyMessageDelayed(1, 1000);
	}
}
