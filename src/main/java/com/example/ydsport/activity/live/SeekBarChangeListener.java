/*
 * Keeps the polling chain of progressHandler from moving the thumb while the user drags it.
 */
package com.example.ydsport.activity.live;

import android.widget.SeekBar;

/**
 * Dragging pauses the poll and updates the time text; lifting the finger seeks and resumes the poll.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final LiveDetilActivity activity;

	SeekBarChangeListener(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes made by the poll itself skip this branch, since ProgressHandler already updates
		// the text.
		if (fromUser) {
			activity.updateTimeText(progress, activity.videoView.getDuration());
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the one-second poll so it does not pull the thumb back under the user's finger.
		activity.progressHandler.removeMessages(1);
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.videoView.seekTo(seekBar.getProgress());
		// Seeks to the dropped position, then resumes the poll after 1000 ms rather than at once.
		activity.progressHandler.sendEmptyMessageDelayed(1, 1000);
	}
}
