/*
 * One chat screen. onCreate records the partner in the application's chat fields, builds the list,
 * input and panels, adds four emoji pages, registers a receiver for picture-send and connection
 * broadcasts, and loads the history. Text and picture sends go through send, which saves the
 * message in the IM database, broadcasts "im", reloads the list from the database, and then emits
 * it on the socket. talkHandler and chatHandler carry delayed scrolls and background answers back
 * to the main thread. onDestroy clears the chat fields so other code no longer treats this partner
 * as open.
 */
package com.example.ydsport.activity.nearby;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.ydsport.R;
import com.example.ydsport.activity.cf.SelectedImages;
import com.example.ydsport.adapter.ChatAdapter;
import com.example.ydsport.bean.IM;
import com.example.ydsport.imgcache.ImageCache;
import com.example.ydsport.socket.SocketManager;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.StringUtils;
import com.example.ydsport.utils.ViewUtils;
import com.github.nkzawa.socketio.client.Ack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One chat with the partner of the extras name, id and logo: history, text, emoji, voice and
 * picture messages.
 */
public class NearbyTalk extends Activity implements View.OnClickListener {

	Application_ttd app;
	String friendId;
	String friendName;
	String friendLogo;
	List<IM> messages = new ArrayList<IM>();
	ChatAdapter adapter;
	ListView listView;
	Handler chatHandler;
	Handler talkHandler;
	NotificationManager notificationManager;
	Notification notification;
	/**
	 * True only between onResume and onPause; other classes can read it to tell whether the chat
	 * is on screen.
	 */
	boolean inForeground;
	// kind and text of the last message sent, for ImReceiveHandler's notification summary
	int messageKind;
	String textContent;
	int messageType;
	/**
	 * Set by send just before the message is saved, so it holds the time of the latest sent
	 * message.
	 */
	String sendTime;
	String recordTime;
	/**
	 * A path prefix, not a directory. Only its parent, the ydsport folder, is created below.
	 */
	String recordDir;
	/**
	 * Released and cleared in onDestroy, so a recording still open when the screen closes is not
	 * leaked.
	 */
	MediaRecorder recorder;
	EditText inputBox;
	Button talkButton;
	View recordingLayout;
	View voicePanel;
	View emojiPanel;
	View moreLayout;
	String selectedCode;
	/**
	 * Arrays 1 to 4 each back one emoji page, in the same order as the pages in pageViews and
	 * their four click listeners.
	 */
	int[] emojiCodes1, emojiCodes2, emojiCodes3, emojiCodes4;
	String[] emojiTexts1, emojiTexts2, emojiTexts3, emojiTexts4;
	List<View> pageViews = new ArrayList<View>();
	private NearbyTalkReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_talk);
		app = Application_ttd.getInstance();
		friendName = getIntent().getStringExtra("name");
		friendId = getIntent().getStringExtra("id");
		friendLogo = getIntent().getStringExtra("logo");
		// These application fields mark this partner's chat as open. onDestroy resets them to
		// false and "".
		app.chatUserId = friendId;
		app.chatOpen = true;
		app.otherAvatarUrl = friendLogo;
		// the same prefix as the IM service's voice files
		recordDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ "ydsport" + File.separator + "yuyin";
		// mkdirs on the parent creates the ydsport folder that the voice files are written into by
		// prefix.
		new File(recordDir).getParentFile().mkdirs();
		chatHandler = new ImReceiveHandler(this);
		talkHandler = new NearbyTalkHandler(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		((TextView) findViewById(R.id.talk_title)).setText(friendName);
		findViewById(R.id.talk_back).setOnClickListener(new TalkBackClickListener(this));
		listView = findViewById(R.id.talk_list);
		inputBox = findViewById(R.id.talk_input);
		talkButton = findViewById(R.id.talk_button);
		recordingLayout = findViewById(R.id.talk_recording);
		voicePanel = findViewById(R.id.talk_voice_panel);
		emojiPanel = findViewById(R.id.talk_emoji_pager);
		moreLayout = findViewById(R.id.talk_more_panel);
		// All five buttons share onClick, which switches on the view id.
		for (int id : new int[] { R.id.talk_send, R.id.talk_voice, R.id.talk_emoji, R.id.talk_more, R.id.talk_photo }) {
			findViewById(id).setOnClickListener(this);
		}
		talkButton.setOnTouchListener(new VoiceRecordTouchListener(this));

		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The adapter gets the audio manager and proximity sensor for voice playback.
		adapter = new ChatAdapter(this, messages, (AudioManager) getSystemService(AUDIO_SERVICE),
				sensorManager, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TalkItemClickListener(this));

		// The emoji codes and their trimmed texts are taken from the adapter, so a chosen page and
		// position match the adapter's tables.
		emojiCodes1 = adapter.faceIds;
		emojiTexts1 = adapter.faceTextsTrimmed;
		emojiCodes2 = adapter.extraFaceIds;
		emojiTexts2 = adapter.extraFaceTextsTrimmed;
		emojiCodes3 = adapter.bigFaceIds;
		emojiTexts3 = adapter.bigFaceTextsTrimmed;
		emojiCodes4 = adapter.largeFaceIds;
		emojiTexts4 = adapter.largeFaceTextsTrimmed;
		// The addEmojiPage calls set the page order. Each page gets its own listener class, which
		// reads the matching emojiCodes and emojiTexts arrays.
		addEmojiPage(emojiCodes1, new EmojiItemClickListener(this));
		addEmojiPage(emojiCodes2, new EmojiItemClickListener2(this));
		addEmojiPage(emojiCodes3, new EmojiItemClickListener3(this));
		addEmojiPage(emojiCodes4, new EmojiItemClickListener4(this));
		((ViewPager) emojiPanel).setAdapter(new NearbyTalkPagerAdapter(this));

		receiver = new NearbyTalkReceiver(this);
		IntentFilter filter = new IntentFilter();
		// The image action is also sent by onActivityResult after a picture is picked. The other
		// actions come from other parts of the app.
		for (String action : new String[] { "com.nearbytalk.sendimage.im", "off", "lixian", "notifition", "duan" }) {
			filter.addAction(action);
		}
		registerReceiver(receiver, filter);
		// The first load happens here, and onResume refreshes again on every return to the screen.
		refreshTalk();
	}

	private void addEmojiPage(int[] codes, AdapterView.OnItemClickListener listener) {
		List<Map<String, Object>> cells = new ArrayList<Map<String, Object>>();
		// Each code becomes one cell map under "face". SimpleAdapter binds an Integer to an
		// ImageView as an image resource.
		for (int code : codes) {
			Map<String, Object> cell = new HashMap<String, Object>();
			cell.put("face", code);
			cells.add(cell);
		}
		GridView grid = (GridView) getLayoutInflater().inflate(R.layout.nearby_talk_emoji_grid, null);
		grid.setAdapter(new SimpleAdapter(this, cells, R.layout.nearby_talk_emoji_item,
				new String[] { "face" }, new int[] { R.id.talk_emoji_face }));
		grid.setOnItemClickListener(listener);
		pageViews.add(grid);
	}

	@Override
	protected void onResume() {
		super.onResume();
		inForeground = true;
		// Posting the refresh runs it after onResume returns, on the main thread.
		talkHandler.post(new RefreshTalkRunnable(this));
	}

	@Override
	protected void onPause() {
		inForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops broadcasts arriving after the views and fields are torn down.
		unregisterReceiver(receiver);
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		app.chatOpen = false;
		app.chatUserId = "";
		super.onDestroy();
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.talk_send) {
			sendText();
		} else if (id == R.id.talk_voice) {
			showPanel(voicePanel);
		} else if (id == R.id.talk_emoji) {
			showPanel(emojiPanel);
		} else if (id == R.id.talk_more) {
			showPanel(moreLayout);
		} else if (id == R.id.talk_photo) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			// Request code 1 is the only code onActivityResult acts on.
			startActivityForResult(pick, 1);
		}
	}

	// Shows one of the three panels and hides the others; a second tap hides it again.
	private void showPanel(View panel) {
		// The new visibility is read before all panels are hidden; otherwise it would always be
		// VISIBLE. Example: a visible emoji panel tapped again becomes GONE.
		int visibility = panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		voicePanel.setVisibility(View.GONE);
		emojiPanel.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		panel.setVisibility(visibility);
		ViewUtils.hideSoftInput(this, inputBox);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result without a URI does nothing.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			moreLayout.setVisibility(View.GONE);
			try {
				// NearbyTalkReceiver sends the selected files on this broadcast
				InputStream in = getContentResolver().openInputStream(data.getData());
				// The picked stream is read fully, Base64-encoded, and written back to
				// imagePicked.jpg, so every pick reuses that one file name.
				File picked = NearbyImageUtils.saveBase64ToFile(
						Base64.encodeToString(ImageCache.readAllBytes(in), Base64.NO_WRAP), "imagePicked.jpg");
				// The path is queued in the shared SelectedImages list before the broadcast, so
				// the receiver finds it when it runs.
				SelectedImages.selectItems.add(picked.getPath());
				sendBroadcast(new Intent("com.nearbytalk.sendimage.im"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void sendText() {
		String text = inputBox.getText().toString();
		// Blank or whitespace-only input is ignored, but non-blank text is sent untrimmed.
		if (StringUtils.isEmpty(text.trim())) {
			return;
		}
		messageKind = 0;
		textContent = text;
		inputBox.setText("");
		// Text goes both into the socket content and into the stored message, with no image bytes.
		send(0, text, text, null, new SocketMessageListener(this));
		talkHandler.postDelayed(new ScrollToLastRunnable(this), 500L);
	}

	/** Sends a picture message (style 2). */
	void sendImage(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		messageKind = 2;
		// The stored image is decoded from this same Base64 string, so the local row shows exactly
		// the bytes that were sent. The stored text is null.
		String content = NearbyImageUtils.encodeBitmapToBase64(bitmap);
		send(2, content, null, NearbyImageUtils.decodeBase64(content), new SocketEventListener(this));
		talkHandler.postDelayed(new ScrollToLastRunnable(this), 500L);
	}

	// Saves and shows the message, then sends it on the socket with the keys of a voice message.
	private void send(int style, String content, String text, byte[] image, Ack ack) {
		JSONObject json = new JSONObject();
		try {
			// userId and friendId must be numeric strings. Integer.parseInt throws
			// NumberFormatException, which this catch does not handle.
			json.put("userid", Integer.parseInt(app.userId));
			json.put("anuserid", Integer.parseInt(friendId));
			json.put("content", content);
			json.put("style", style);
			json.put("username", app.userName);
			json.put("anusername", friendName);
			json.put("headurl", app.selfAvatarUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IM im = new IM();
		// Three spaces separate the date and time; the conversation list shows this string as it
		// is.
		sendTime = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
		im.setTime(sendTime);
		im.setSenderUserId(Integer.parseInt(app.userId));
		im.setReceiverUserId(Integer.parseInt(friendId));
		im.setChatUserId(Integer.parseInt(friendId));
		im.setMessage(text);
		im.setImage(image);
		im.setChatMessageTyped(style);
		im.setChatName(friendName);
		im.setChatLogo(friendLogo);
		// The message is saved and shown before it is emitted, so it appears locally whatever the
		// socket answer is. The ack listener handles that answer.
		app.getImDb().saveMessage("", im);
		// Neartalk's receiver listens for "im" and rebuilds the conversation list.
		sendBroadcast(new Intent("im"));
		reload();
		SocketManager.get().emit("messageV1", new Object[] { json }, ack);
	}

	private void reload() {
		messages.clear();
		// The whole history with this partner is re-read on every reload, replacing the list
		// contents in place so the adapter keeps the same list object.
		messages.addAll(app.getImDb().queryMessages(Integer.parseInt(friendId), 0));
		adapter.notifyDataSetChanged();
		// Selecting the count, one past the last index, moves the list to its end.
		listView.setSelection(adapter.getCount());
	}

	/** Reloads the conversation and scrolls to its last row. */
	void refreshTalk() {
		reload();
		// After the immediate reload, ScrollToLastRunnable is also posted on talkHandler 500 ms
		// later.
		talkHandler.postDelayed(new ScrollToLastRunnable(this), 500L);
	}

	/** Looks up the sender's name and logo; the answer comes back on chatHandler. */
	void fetchUserInfo(String url, IM im) {
		new Thread(new ChatLogoLoadTask(this, url, im)).start();
	}
}
