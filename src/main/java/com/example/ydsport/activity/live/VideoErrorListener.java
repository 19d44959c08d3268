/*
 * Hides the loading dialog when the player reports an error; nothing else on screen changes.
 */
package com.example.ydsport.activity.live;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Hides the loading dialog; the error stays unhandled (false), as in PlayVideoAct.
 */
class VideoErrorListener implements IMediaPlayer.OnErrorListener {
	final LiveDetilActivity activity;

	VideoErrorListener(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
		activity.statisticsHelper.hideProgress();
		// false reports the error as not handled by this listener.
		return false;
	}
}
