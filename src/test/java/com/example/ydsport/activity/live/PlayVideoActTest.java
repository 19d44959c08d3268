/*
 * Tests the full-screen player PlayVideoAct. start passes a stream URL, a start position of 30000
 * ms and an isLive flag. prepare registers a 90 s source with Robolectric, prepares a framework
 * MediaPlayer on it and hands it to the VideoView's prepared listener, as the view would once
 * loaded. returnedPosition presses back and reads the position carried in the last broadcast.
 * LiveDetilActivityTest reuses prepare and HLS.
 */
package com.example.ydsport.activity.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.example.ydsport.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

public class PlayVideoActTest extends AppTest {
	static final String HLS = "http://127.0.0.1:18080/hls/v2/index.m3u8";

	// A framework player on a 90 s source, handed to the view's prepared listener.
	static MediaPlayer prepare(android.widget.VideoView view, String url) throws Exception {
		// MediaInfo(90000, 0) gives a 90000 ms duration and no preparation delay, so prepare()
		// completes at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(url);
		mp.prepare();
		ShadowVideoView video = Shadow.extract(view);
		// The view's shadow keeps its own duration, set to the same 90000 ms so the view and the
		// player agree.
		video.setDuration(90000);
		// The activity must already have set this path on the view before the player is handed
		// over.
		assertEquals(url, video.getVideoPath());
		video.getOnPreparedListener().onPrepared(mp);
		shadowOf(Looper.getMainLooper()).idle();
		return mp;
	}

	static long returnedPosition(PlayVideoAct act) {
		act.onBackPressed();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("GO_BACK_TO_DETAIL_LIVE", last.getAction());
		assertTrue(act.isFinishing());
		// Gives -1 if the extra is missing.
		return last.getLongExtra("CurrentPosition", -1);
	}

	static ActivityController<PlayVideoAct> start(String isLive) {
		Intent intent = new Intent().putExtra("PullStreamUrl", HLS).putExtra("CurrentPosition", 30000L).putExtra("isLive", isLive);
		return Robolectric.buildActivity(PlayVideoAct.class, intent).setup();
	}

	static String timeAfterASecond(PlayVideoAct act) {
		// Advances the looper clock by one second so that one tick of the position poll runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		return act.timeText.getText().toString();
	}

	@Test
	public void replay() throws Exception {
		PlayVideoAct act = start("0").get();
		MediaPlayer mp = prepare(act.videoView, HLS);
		assertEquals(90000, act.seekBar.getMax());
		// For a recording, preparation applies the 30000 ms start position.
		assertEquals(30000, mp.getCurrentPosition());

		Button operation = (Button) act.findViewById(R.id.bt_oreation);
		operation.performClick();
		assertTrue(act.videoView.isPlaying() && "暂停".equals(operation.getText().toString()));
		operation.performClick();
		assertFalse(act.videoView.isPlaying());
		// When paused, the label returns to play and the seek bar stays enabled.
		assertTrue("播放".equals(operation.getText().toString()) && act.seekBar.isEnabled());

		act.seekBar.setProgress(45000);
		// The seek is applied when touch tracking stops, moving the video to 45000 ms.
		shadowOf(act.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(act.seekBar);
		assertEquals(45000, act.videoView.getCurrentPosition());

		((ShadowVideoView) Shadow.extract(act.videoView)).getOnCompletionListener().onCompletion(mp);
		assertEquals(90000, act.seekBar.getProgress());
		assertEquals("1:30/1:30", act.timeText.getText().toString());
		// A video that ran to its end reports position 0 on back, not its length.
		assertEquals(0, returnedPosition(act));
	}

	@Test
	public void liveNoResumeReturnsPosition() throws Exception {
		PlayVideoAct act = start("1").get();
		// Live mode hides the seek bar and time and ignores the start position, so the player
		// stays at 0.
		assertEquals(View.INVISIBLE, act.seekBar.getVisibility());
		assertEquals(View.INVISIBLE, act.timeText.getVisibility());
		MediaPlayer mp = prepare(act.videoView, HLS);
		assertEquals(0, mp.getCurrentPosition());
		act.videoView.seekTo(20000);
		assertEquals(20000, returnedPosition(act));
	}

	// the position poll runs from the cover tap and again after a replay from the end, and ends with the screen
	@Test
	public void progressFollowsPlaybackUntilDestroyed() throws Exception {
		ActivityController<PlayVideoAct> screen = start("0");
		PlayVideoAct act = screen.get();
		MediaPlayer mp = prepare(act.videoView, HLS);
		act.videoView.seekTo(20000);
		act.liveImage.performClick();
		// The time reads minutes and two-digit seconds: 20000 ms shows as 0:20 and 90000 ms as
		// 1:30.
		assertEquals("0:20/1:30", timeAfterASecond(act));

		act.videoView.stopPlayback();
		((ShadowVideoView) Shadow.extract(act.videoView)).getOnCompletionListener().onCompletion(mp);
		act.videoView.seekTo(5000);
		act.findViewById(R.id.bt_oreation).performClick();
		// 5000 ms becomes 0:05, padded to two digits, so the poll is running again after the
		// replay.
		assertEquals("0:05/1:30", timeAfterASecond(act));

		screen.pause().stop().destroy();
		// Message 1 is the poll; a destroyed screen must leave none queued.
		assertFalse(act.handler.hasMessages(1));
	}
}
