// Stand-in for ijkplayer's IMediaPlayer (the native video player): the part the app's listeners use.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
	void seekTo(long msec);

	long getDuration();

	long getCurrentPosition();

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}
}
