/*
 * Runs once the stream is ready. It starts playback, switches the button to the pause icon, and
 * begins the one-second polling of progressHandler.
 */
package com.example.ydsport.activity.live;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import com.example.ydsport.R;

/**
 * Hides the loading dialog, sizes the seek bar to the duration, starts playing and the poll.
 */
class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {
	final LiveDetilActivity activity;

	VideoPreparedListener(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPrepared(IMediaPlayer mediaPlayer) {
		activity.statisticsHelper.hideProgress();
		// Both the maximum and the progress are in milliseconds, so positions from the player fit
		// the bar without scaling.
		activity.seekBar.setMax((int) mediaPlayer.getDuration());
		activity.videoView.start();
		activity.pauseButton.setBackgroundResource(R.drawable.icon_video_pause);
		// Must be set before the message, because ProgressHandler returns at once while isActive
		// is false.
		activity.isActive = true;
		// The first poll runs without delay; later ones follow every 1000 ms.
		activity.progressHandler.sendEmptyMessage(1);
	}
}
