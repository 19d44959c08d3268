// Stand-in for ijkplayer's VideoView (a native player): the framework's VideoView plays, and the
// ijk listeners are adapted onto it; the ijk tuning settings are only kept.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoView extends android.widget.VideoView {
	private int dataCache, videoLayout, dataSourceType;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// the framework player seen through the ijk interface
	static IMediaPlayer wrap(final MediaPlayer mp) {
		return new IMediaPlayer() {
			public void seekTo(long msec) {
				mp.seekTo((int) msec);
			}

			public long getDuration() {
				return mp.getDuration();
			}

			public long getCurrentPosition() {
				return mp.getCurrentPosition();
			}
		};
	}

	public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener l) {
		setOnPreparedListener(l == null ? null : new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				l.onPrepared(wrap(mp));
			}
		});
	}

	public void setOnErrorListener(final IMediaPlayer.OnErrorListener l) {
		setOnErrorListener(l == null ? null : new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return l.onError(wrap(mp), what, extra);
			}
		});
	}

	public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener l) {
		setOnCompletionListener(l == null ? null : new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				l.onCompletion(wrap(mp));
			}
		});
	}

	public void setDataCache(int msec) {
		dataCache = msec;
	}

	public void setVideoLayout(int layout) {
		videoLayout = layout;
	}

	public void setDataSourceType(int type) {
		dataSourceType = type;
	}
}
