/*
 * Runs when playback ends. It marks the player inactive so the polling chain stops, and fills the
 * bar and the time text to the full duration.
 */
package com.example.ydsport.activity.live;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.example.ydsport.R;

/**
 * Stops the poll, pins the bar and time to the end; the next tap on pause reloads the video.
 */
class VideoCompletionListener implements IMediaPlayer.OnCompletionListener {
	final LiveDetilActivity activity;

	VideoCompletionListener(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCompletion(IMediaPlayer mediaPlayer) {
		activity.isActive = false;
		activity.progressHandler.removeMessages(1);
		// The duration, in milliseconds, is used as both the position and the total. For a 90000
		// ms video the text therefore shows the end of 90000.
		int duration = (int) mediaPlayer.getDuration();
		activity.seekBar.setProgress(duration);
		activity.updateTimeText(duration, duration);
		activity.needsReload = true;
		activity.pauseButton.setBackgroundResource(R.drawable.icon_video_start);
	}
}
