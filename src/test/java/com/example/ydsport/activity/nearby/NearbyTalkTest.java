/*
 * Tests for the one-to-one chat screen, where stored user 3 talks to partner 4. open saves any
 * history in the IM database, builds MainActivity and connects a real socket.io client as user 4.
 * That client records every messageV1 it receives and answers each with gotmessage carrying the
 * message's hash. open then launches NearbyTalk with name, id and logo extras. The tests render
 * rows through the adapter, read what was saved in the database and what the partner received, and
 * check voice recording, picture sending, incoming messages and bubble taps.
 */
package com.example.ydsport.activity.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ydsport.AppTest;
import com.example.ydsport.R;
import com.example.ydsport.TestSupport;
import com.example.ydsport.activity.MainActivity;
import com.example.ydsport.bean.IM;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NearbyTalkTest extends AppTest {

	Socket partner;
	/**
	 * A CopyOnWriteArrayList because the socket callback adds on its own thread while the test
	 * thread streams the list.
	 */
	List<JSONObject> received = new CopyOnWriteArrayList<JSONObject>();
	ActivityController<NearbyTalk> controller;
	Application_ttd app;

	@Before
	public void forgetChatImages() {
		// Clears the ChatImageCache singleton so a bitmap cached by an earlier test cannot satisfy
		// the assertSame checks.
		ReflectionHelpers.setStaticField(ChatImageCache.class, "instance", null);
	}

	@After
	public void closePartner() {
		// partner stays null when a test failed before open created the socket.
		if (partner != null) {
			partner.disconnect();
		}
	}

	// Logs in user 3 through MainActivity, connects partner 4 and opens the chat as Neartalk would.
	NearbyTalk open(IM... history) throws Exception {
		TestSupport.storeLogin("3");
		Robolectric.buildActivity(MainActivity.class).setup();
		app = Application_ttd.getInstance();
		for (IM im : history) {
			// History is saved before NearbyTalk is built so that its setup loads it.
			app.getImDb().saveMessage("", im);
		}
		IO.Options options = new IO.Options();
		// forceNew gives this client its own connection instead of sharing one with the app's
		// socket in the same process.
		options.forceNew = true;
		options.query = "userid=4";
		partner = IO.socket(ApiConfig.SOCKET_URL, options);
		partner.on("messageV1", args -> {
			JSONObject msg = (JSONObject) args[0];
			received.add(msg);
			// Replies with the hash of every message received.
			partner.emit("gotmessage", new JSONObject(Collections.singletonMap("hash", msg.opt("hash"))));
		});
		partner.connect();
		// Waits for the partner to connect before the chat opens, so nothing the chat sends
		// reaches the server before user 4 is online.
		TestSupport.waitFor(partner::connected);
		Intent intent = new Intent().putExtra("name", "刘洋").putExtra("id", "4").putExtra("logo", "/img/u4.png");
		controller = Robolectric.buildActivity(NearbyTalk.class, intent).setup();
		return controller.get();
	}

	static IM im(int from, String time, int type, String text) {
		IM im = new IM();
		im.setSenderUserId(from);
		// 7 - from gives the other party: sender 3 makes receiver 4 and sender 4 makes receiver 3.
		im.setReceiverUserId(7 - from);
		im.setChatUserId(4);
		// All messages share one date, so their order depends only on the time given.
		im.setTime("2024-05-01   " + time);
		im.setChatMessageTyped(type);
		im.setMessage(text);
		im.setChatName("刘洋");
		return im;
	}

	JSONObject delivered(int style) throws Exception {
		// The -1 default keeps messages without a style from matching style 0; once the wait
		// succeeds, the first message of that style is returned.
		TestSupport.waitFor(() -> received.stream().anyMatch(m -> m.optInt("style", -1) == style));
		return received.stream().filter(m -> m.optInt("style") == style).findFirst().get();
	}

	static View row(NearbyTalk talk, int position) {
		// Renders a fresh row with no convertView, so every call reflects the current message at
		// that position.
		return talk.adapter.getView(position, null, talk.listView);
	}

	@Test
	public void historyAndTextWithFaceAreShownSavedAndDelivered() throws Exception {
		// The history is saved with user 3's 10:01 message first, yet message 0 is the partner's
		// 10:00 "早", so the chat sorts by time. The partner's row uses the an bubble and hides
		// user, while row 1, sent by user 3, uses user.
		NearbyTalk talk = open(im(3, "10:01:00", 0, "早安"), im(4, "10:00:00", 0, "早"));
		assertEquals("早", talk.messages.get(0).getMessage());
		assertEquals(View.VISIBLE, row(talk, 0).findViewById(R.id.an).getVisibility());
		assertEquals(View.GONE, row(talk, 0).findViewById(R.id.user).getVisibility());
		assertEquals(View.VISIBLE, row(talk, 1).findViewById(R.id.user).getVisibility());

		// Clicking the first item of the first face page appends "[惊讶]" to the typed text, which
		// the stored and delivered text below must contain.
		talk.inputBox.setText("你好");
		((GridView) talk.pageViews.get(0)).performItemClick(null, 0, 0);
		talk.findViewById(R.id.talk_send).performClick();
		// Index 2 is the third message, after the two history entries.
		assertEquals("你好[惊讶]", app.getImDb().queryMessages(4, 0).get(2).getMessage());
		CharSequence shown = ((TextView) row(talk, 2).findViewById(R.id.user)).getText();
		// The face tag is shown as one ImageSpan, while the stored text keeps "[惊讶]" as plain
		// characters.
		assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
		JSONObject msg = delivered(0);
		assertEquals("3>4:你好[惊讶]", msg.getInt("userid") + ">" + msg.getInt("anuserid") + ":" + msg.getString("content"));
	}

	// a face beside typed "&" and "[&]" shows them as typed, on either side
	@Test
	public void typedAmpersandsStayBesideFaces() throws Exception {
		// The messages mix a literal "&" and "[&]" with a face on either side; the loop reads row
		// 0 from the user bubble and row 1 from the an bubble.
		NearbyTalk talk = open(im(3, "10:00:00", 0, "[&]a&b[微笑]"), im(4, "10:01:00", 0, "[微笑][&"));
		for (int i = 0; i < 2; i++) {
			CharSequence shown = ((TextView) row(talk, i).findViewById(i == 0 ? R.id.user : R.id.an)).getText();
			// The shown text must equal the stored message exactly, with only "[微笑]" turned into
			// an image.
			assertEquals(talk.messages.get(i).getMessage(), shown.toString());
			assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
		}
	}

	@Test
	public void holdToTalkRefusesShortPressAndSendsRecording() throws Exception {
		NearbyTalk talk = open();
		// DOWN followed at once by UP counts as too short: the toast appears and no message is
		// added.
		talk.talkButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		talk.talkButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("时间过短", ShadowToast.getTextOfLatestToast());
		assertEquals(0, talk.messages.size());

		talk.talkButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The path is recordDir + recordTime + ".MP4"; four known bytes are written there so the
		// Base64 sent to the partner can be compared.
		String path = talk.recordDir + talk.recordTime + ".MP4";
		Files.write(new File(path).toPath(), new byte[] { 1, 2, 3, 4 });
		// recordTime is parsed as epoch milliseconds; the wait lets more than 1200 ms pass since
		// the press so the release counts as long enough.
		TestSupport.waitFor(() -> System.currentTimeMillis() - Long.parseLong(talk.recordTime) > 1200);
		talk.talkButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(path, talk.messages.get(0).getMessage());
		assertEquals(1, talk.messages.get(0).getChatMessageTyped());
		// A voice message goes out as style 1, with the file's bytes Base64-encoded without line
		// breaks; {1,2,3,4} becomes "AQIDBA==".
		assertEquals(Base64.encodeToString(new byte[] { 1, 2, 3, 4 }, Base64.NO_WRAP), delivered(1).getString("content"));
	}

	@Test
	public void pickedPictureIsSentAndShownFromChatImageCache() throws Exception {
		NearbyTalk talk = open();
		talk.findViewById(R.id.talk_photo).performClick();
		// Takes the intent the photo button started for a result so that receiveResult answers
		// that request.
		Intent pick = shadowOf(talk).getNextStartedActivityForResult().intent;
		Uri uri = Uri.parse("content://media/external/images/media/1");
		// Makes the content resolver return the stub PNG for this uri, which the chat then reads
		// as the picked picture.
		shadowOf(talk.getContentResolver()).registerInputStream(uri, new FileInputStream("stubs/server/img/u4.png"));
		shadowOf(talk).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		TestSupport.waitFor(() -> talk.messages.size() == 1);
		IM sent = talk.messages.get(0);
		assertEquals(2, sent.getChatMessageTyped());
		ImageView photo = (ImageView) row(talk, 0).findViewById(R.id.iv_photo_right);
		// The cache key is the message's chat id as a string; assertSame proves the row shows that
		// exact cached bitmap rather than a decoded copy.
		Bitmap cached = ChatImageCache.getInstance().getBitmap("" + sent.getChatId(), null);
		assertSame(cached, ((BitmapDrawable) photo.getDrawable()).getBitmap());
		assertTrue(delivered(2).getString("content").length() > 0);

		// Tapping the picture opens a dialog whose first content child is an ImageView showing the
		// same cached bitmap.
		photo.performClick();
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		assertSame(cached, ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap());
	}

	// A message that partner 4 sends on the socket reaches the open chat through the IM service.
	@Test
	public void messageFromPartnerAppearsInOpenChat() throws Exception {
		NearbyTalk talk = open();
		// The IM service is started only after the chat is open, so the message goes from the
		// server to the service and then to the open chat.
		TestSupport.startImService(talk.getApplication());
		partner.emit("messageV1", new JSONObject().put("userid", 4).put("anuserid", 3).put("content", "来了")
				.put("style", 0).put("username", "刘洋").put("anusername", "王强"));
		TestSupport.waitFor(() -> talk.messages.size() == 1);
		assertEquals("来了", talk.messages.get(0).getMessage());
		assertEquals(View.VISIBLE, row(talk, 0).findViewById(R.id.an).getVisibility());
	}

	@Test
	public void bubbleTapsPlayVoiceAndOpenDetailAndBackLeavesChat() throws Exception {
		NearbyTalk talk = open(im(4, "10:00:00", 1, "/sdcard/v.MP4"));
		// Gives the voice path a 1000 ms length so ShadowMediaPlayer can play it; the create
		// listener captures the player that the bubble tap creates.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/v.MP4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
		View bubble = row(talk, 0);
		bubble.findViewById(R.id.an).performClick();
		assertTrue(player[0].isPlaying());
		// Tapping the sender's picture opens NearbyDetailAct with the partner's id as a String
		// extra.
		bubble.findViewById(R.id.iv_user).performClick();
		Intent detail = shadowOf(talk).getNextStartedActivity();
		assertEquals(NearbyDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("id"));

		talk.findViewById(R.id.talk_back).performClick();
		assertTrue(talk.isFinishing());
		// Going back clears the application's chatUserId and sends the "metalk" broadcast last.
		assertEquals("", app.chatUserId);
		List<Intent> sent = shadowOf(talk.getApplication()).getBroadcastIntents();
		assertEquals("metalk", sent.get(sent.size() - 1).getAction());
	}
}
