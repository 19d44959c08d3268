/*
 * Tests the broadcasting screen. start builds LiveVideoTestAct with a push URL and net status 2,
 * then waits until the record button is selected, taken as the stream having started. The tests
 * read the broadcast view's private fields by reflection to check its settings. They toggle
 * recording, camera and screenshots, and answer the stop dialog that back opens.
 */
package com.example.ydsport.activity.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.AlertDialog;
import android.content.*;
import android.os.Looper;
import android.view.View;

import com.example.ydsport.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

public class LiveVideoTestActTest extends AppTest {
	static final String URL = "rtmp://127.0.0.1/live/100002";

	static ActivityController<LiveVideoTestAct> start() throws Exception {
		Intent intent = new Intent().putExtra("push_url", URL).putExtra("net_status_id", 2);
		ActivityController<LiveVideoTestAct> c = Robolectric.buildActivity(LiveVideoTestAct.class, intent).setup();
		View record = c.get().findViewById(R.id.toggleRecording_button);
		TestSupport.waitFor(record::isSelected);
		return c;
	}

	static void answerBack(LiveVideoTestAct act, int button) {
		act.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要停止当前直播么？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Idling runs the work the button posts, such as finishing after a confirm.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void streamRecordSwitchShootBack() throws Exception {
		final LiveVideoTestAct act = start().get();
		// With net status 2 the view is set to 1280 by 720 at 1536000 bit/s, which is 1500 kbit/s
		// counted in units of 1024.
		assertEquals(1280, (int) getField(act.broadcastView, "width"));
		assertEquals(720, (int) getField(act.broadcastView, "height"));
		assertEquals(1536000, (int) getField(act.broadcastView, "bitrate"));
		assertEquals(URL, getField(act.broadcastView, "publishUrl"));

		final View record = act.findViewById(R.id.toggleRecording_button);
		record.performClick();
		// The first click stops recording at once; the second restarts it in the background, hence
		// the wait.
		assertFalse(record.isSelected() || act.broadcastView.isRecordingEnabled());
		record.performClick();
		TestSupport.waitFor(() -> record.isSelected() && act.broadcastView.isRecordingEnabled());

		act.findViewById(R.id.toggleSwitch_button).performClick();
		assertTrue((boolean) getField(act.broadcastView, "frontCamera"));
		act.findViewById(R.id.toggleScreenShot_button).performClick();
		TestSupport.waitFor(() -> "Take ScreenShot OK!".equals(ShadowToast.getTextOfLatestToast()));

		// The negative answer keeps broadcasting; the positive one stops recording and finishes
		// the screen.
		answerBack(act, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(act.broadcastView.isRecordingEnabled() && !act.isFinishing());
		answerBack(act, DialogInterface.BUTTON_POSITIVE);
		assertTrue(!record.isSelected() && act.isFinishing());
	}

	@Test
	public void screenshotWhilePausedFails() throws Exception {
		ActivityController<LiveVideoTestAct> c = start();
		// Once the activity is paused, the screenshot click ends in the failure toast.
		c.pause();
		c.get().findViewById(R.id.toggleScreenShot_button).performClick();
		TestSupport.waitFor(() -> "Take ScreenShot fail".equals(ShadowToast.getTextOfLatestToast()));
	}
}
