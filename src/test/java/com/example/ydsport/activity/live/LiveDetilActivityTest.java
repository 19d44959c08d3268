/*
 * Drives LiveDetilActivity for videos chosen by id. open builds the screen and waits until nowText
 * shows text, and the tests then check the shown details and the related lists. They also cover
 * playback controls on a VideoView handed a player by PlayVideoActTest.prepare, the full-screen
 * handoff and its return broadcast, sharing recorded through WxShadow, and back navigation. Id 1
 * plays an rtmp stream without a seek bar, 2 and 3 play recordings, and 999 leads to a share
 * refusal.
 */
package com.example.ydsport.activity.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.example.ydsport.*;
import com.example.ydsport.activity.live.LiveVideoPreActTest.WxShadow;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.util.List;

/**
 * Instrumenting WXAPIFactory lets WxShadow replace its static createWXAPI for this class.
 */
@Config(shadows = WxShadow.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class LiveDetilActivityTest extends AppTest {
	static LiveDetilActivity open(int id) throws Exception {
		Intent intent = new Intent().putExtra("id", id).putExtra("TypeId", "1");
		final LiveDetilActivity act = Robolectric.buildActivity(LiveDetilActivity.class, intent).setup().get();
		// The wait ends when nowText has any text, which the tests take as the video's details
		// having loaded.
		TestSupport.waitFor(() -> act.nowText.getText().length() > 0);
		return act;
	}

	static int openedId(LiveDetilActivity act, int page, int list) {
		// Clicks position 1 of the list on the given ViewPager page, then returns the id the
		// activity put in the detail Intent it started.
		shadowOf((ListView) act.pageViews.get(page).findViewById(list)).performItemClick(1);
		Intent opened = shadowOf(act).getNextStartedActivity();
		assertEquals(LiveDetilActivity.class.getName(), opened.getComponent().getClassName());
		return opened.getIntExtra("id", 0);
	}

	static ShadowVideoView video(LiveDetilActivity act) {
		return Shadow.extract(act.videoView);
	}

	@Test
	public void recordedVideo() throws Exception {
		LiveDetilActivity act = open(2);
		assertEquals("城市杯足球联赛 揭幕战回放", act.videoNameText.getText().toString());
		assertEquals("2026-07-25 15:00:00", act.timeText.getText().toString());
		assertEquals("48", act.countText.getText().toString());
		// The lists on page 1 and page 2 open different related videos, 3 and 4.
		assertEquals(3, openedId(act, 1, R.id.live_list));
		assertEquals(4, openedId(act, 2, R.id.live_list_other));

		PlayVideoActTest.prepare(act.videoView, PlayVideoActTest.HLS);
		// Tapping the overlay shows the bottom controls; the first pause click stops playback and
		// hides them, and the second resumes.
		act.findViewById(R.id.iv_transparent_view).performClick();
		assertEquals(View.VISIBLE, act.bottomLayout.getVisibility());
		act.pauseButton.performClick();
		assertFalse(act.videoView.isPlaying() || act.bottomLayout.isShown());
		act.pauseButton.performClick();
		assertTrue(act.videoView.isPlaying());

		act.videoView.seekTo(12000);
		act.findViewById(R.id.iv_qp_bt).performClick();
		Intent full = shadowOf(act).getNextStartedActivity();
		assertEquals(PlayVideoAct.class.getName(), full.getComponent().getClassName());
		assertEquals(PlayVideoActTest.HLS, full.getStringExtra("PullStreamUrl"));
		// The 12000 ms position goes to full screen as a long extra, and isLive "0" marks a
		// recording.
		assertEquals(12000L, full.getLongExtra("CurrentPosition", 0));
		assertEquals("0", full.getStringExtra("isLive"));
		// This is the broadcast the full-screen player sends on back; after idling, the receiver
		// has moved the video and the seek bar to 42000 ms.
		act.sendBroadcast(new Intent("GO_BACK_TO_DETAIL_LIVE").putExtra("CurrentPosition", 42000L));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(42000, act.videoView.getCurrentPosition());
		assertEquals(42000, act.seekBar.getProgress());

		// Grid item 2 selects the third part, and the player's path switches to it.
		shadowOf(act.videoPartGrid).performItemClick(2);
		assertEquals("http://127.0.0.1:18080/hls/v2/part3.m3u8", video(act).getVideoPath());

		// Cleared first so the wait below only sees this share's request.
		WxShadow.sent = null;
		act.shareLayout.performClick();
		TestSupport.waitFor(() -> WxShadow.sent != null);
		assertEquals("城市杯足球联赛 揭幕战回放", WxShadow.sent.message.description);
		assertEquals("http://127.0.0.1:18080/share/video/2", ((WXWebpageObject) WxShadow.sent.message.mediaObject).webpageUrl);
		assertNull(WxShadow.sent.message.thumbData);

		act.onBackPressed();
		// The latest broadcast must be newFirst, and the screen must be finishing after back.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("newFirst", sent.get(sent.size() - 1).getAction());
		assertTrue(act.isFinishing());
	}

	static void assertTab(LiveDetilActivity act, int shown) {
		// Pages map to lines out of order: line2 marks page 0, line1 page 1 and line3 page 2.
		int[] lines = { R.id.line2, R.id.line1, R.id.line3 };
		assertEquals(shown, ((ViewPager) act.findViewById(R.id.viewPager)).getCurrentItem());
		for (int i = 0; i < 3; i++) {
			// Only the line of the shown page may be visible.
			assertEquals(i == shown, act.findViewById(lines[i]).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void tabsAndSwipes() throws Exception {
		LiveDetilActivity act = open(2);
		// ll_team3 selects page 2 and ll_team2 page 0, while setCurrentItem, as a swipe would,
		// must move the line too.
		act.findViewById(R.id.ll_team3).performClick();
		assertTab(act, 2);
		act.findViewById(R.id.ll_team2).performClick();
		assertTab(act, 0);
		((ViewPager) act.findViewById(R.id.viewPager)).setCurrentItem(1);
		assertTab(act, 1);
	}

	@Test
	public void liveVideoHidesSeekBar() throws Exception {
		LiveDetilActivity act = open(1);
		assertEquals("rtmp://127.0.0.1/live/v1", video(act).getVideoPath());
		assertEquals(View.INVISIBLE, act.seekBar.getVisibility());
		assertEquals(View.INVISIBLE, act.findViewById(R.id.tv_time).getVisibility());
	}

	@Test
	public void completionThenReload() throws Exception {
		LiveDetilActivity act = open(3);
		String hls = "http://127.0.0.1:18080/hls/v3/index.m3u8";
		MediaPlayer mp = PlayVideoActTest.prepare(act.videoView, hls);
		video(act).getOnCompletionListener().onCompletion(mp);
		// Completion pins the seek bar at the 90000 ms duration, shown as 1:30 of 1:30.
		assertEquals(90000, act.seekBar.getProgress());
		assertEquals("1:30/1:30", ((TextView) act.findViewById(R.id.tv_time)).getText().toString());
		act.videoView.setVideoPath(null); // cleared so that the reload shows
		// The play click loads the same path again and leaves needsReload false.
		act.pauseButton.performClick();
		assertEquals(hls, video(act).getVideoPath());
		assertFalse(act.needsReload);
	}

	@Test
	public void unknownVideoRefusesShare() throws Exception {
		// With id 999 the share click ends in a toast and no share request.
		open(999).shareLayout.performClick();
		assertEquals("请等待视频信息加载完成", ShadowToast.getTextOfLatestToast());
	}
}
