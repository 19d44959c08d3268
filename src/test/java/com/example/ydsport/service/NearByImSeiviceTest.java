/*
 * Tests for the IM service while user 5 is logged in. start fakes media info, stores the login,
 * builds MainActivity and starts the service. Other users are played by short-lived socket.io
 * clients: send connects as the sender, emits messageV1 and waits for the server's ack before
 * closing. find polls the IM database until a row matches. Some tests run IncomingMessageTask or
 * ForceLogoutTask directly on the test thread to control timing. The nonce makes each run's
 * message text unique, so rows or queued messages from other runs never match.
 */
package com.example.ydsport.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.ListView;

import com.example.ydsport.AppTest;
import com.example.ydsport.R;
import com.example.ydsport.TestSupport;
import com.example.ydsport.activity.MainActivity;
import com.example.ydsport.activity.nearby.Neartalk;
import com.example.ydsport.bean.IM;
import com.example.ydsport.socket.SocketManager;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.FileStore;
import com.example.ydsport.utils.HttpUtils;
import com.example.ydsport.utils.SocketInfoBuilder;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class NearByImSeiviceTest extends AppTest {
	/**
	 * The nanoTime suffix keeps message texts distinct between runs.
	 */
	final String nonce = "n" + System.nanoTime();
	final String logo6 = ApiConfig.BASE_URL + "/img/u6.png";
	Application_ttd app;
	MainActivity main;
	NearByImSeivice service;
	Socket six;

	/**
	 * Lets a match condition throw, such as Files.readAllBytes in the voice test.
	 */
	interface Check {
		boolean ok(IM im) throws Exception;
	}

	void start() throws Exception {
		// Every data source reports 100 ms, so the alert sound can be prepared and played under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		TestSupport.storeLogin("5");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		app = Application_ttd.getInstance();
		service = TestSupport.startImService(app);
	}

	static Socket client(int id) throws Exception {
		IO.Options o = new IO.Options();
		o.forceNew = true;
		o.query = "userid=" + id;
		// Websocket only.
		o.transports = new String[] { "websocket" };
		return IO.socket(ApiConfig.SOCKET_URL, o).connect();
	}

	static JSONObject msg(int from, int to, int style, String content) throws Exception {
		return new JSONObject().put("userid", from).put("anuserid", to).put("content", content).put("style", style)
				.put("username", "u" + from).put("anusername", "u" + to);
	}

	static void send(JSONObject m) throws Exception {
		Socket s = client(m.getInt("userid"));
		AtomicReference<Object> ack = new AtomicReference<>();
		// Emits with an ack callback and closes the socket only after the server acks, so the
		// message is not dropped with the connection.
		s.emit("messageV1", new Object[] { m }, a -> ack.set(a[0]));
		TestSupport.waitFor(() -> ack.get() != null);
		s.close();
	}

	IM find(int partner, Check check) throws Exception {
		IM[] found = new IM[1];
		// Re-runs the query on each poll; a later matching row overwrites an earlier one, so the
		// last match in query order is returned.
		TestSupport.waitFor(() -> {
			for (IM im : app.getImDb().queryMessages(partner, 0)) {
				if (check.ok(im)) {
					found[0] = im;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	IM saved(int partner, String text) throws Exception {
		return find(partner, im -> text.equals(im.getMessage()));
	}

	List<String> broadcasts() {
		List<String> actions = new ArrayList<>();
		// Copies the broadcast list to an array before iterating it.
		for (Intent i : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
			actions.add(i.getAction());
		}
		return actions;
	}

	NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	// Connect registers the device, asks for undelivered messages, and saves the one queued while offline.
	@Test
	public void connectSavesMessageQueuedWhileOffline() throws Exception {
		// Sent before start, so the message waits on the server until the service connects and
		// asks for undelivered messages.
		send(msg(6, 5, 0, nonce));
		start();
		IM im = saved(6, nonce);
		assertEquals(logo6, im.getChatLogo());
		assertEquals(5, im.getReceiverUserId());
		// The sender is put at the front of the application's chatUserIds.
		assertTrue(app.chatUserIds.startsWith("6,"));
	}

	// On a cold start a message is acked, saved with the fetched logo, broadcast, and its sender goes in
	// front of the stored chat list, which Tab_two then shows whole.
	@Test
	public void receivedMessageIsAckedSavedAndBroadcast() throws Exception {
		// Pre-saves messages from 5 to partners 2 and 3, matching the stored list "2,3".
		for (int partner : new int[] { 2, 3 }) {
			IM im = im(0, "hi", null);
			im.setReceiverUserId(partner);
			im.setChatUserId(partner);
			Application_ttd.getInstance().getImDb().saveMessage("", im);
		}
		FileStore.saveObject(ApiConfig.storeDir, "5IM", "2,3");
		start();
		send(msg(6, 5, 0, nonce));
		assertEquals(logo6, saved(6, nonce).getChatLogo());
		// The new sender 6 is put in front of the existing list.
		assertEquals("6,2,3", FileStore.readObject(ApiConfig.storeDir, "5IM"));
		assertTrue(broadcasts().containsAll(Arrays.asList("im", "lixian", "allMess")));
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("Tab_two")).getContentAsIntent();
		Activity chats = Robolectric.buildActivity(Neartalk.class, tab).setup().get();
		// One header row plus the three chats 6, 2 and 3.
		assertEquals(1 + 3, ((ListView) chats.findViewById(R.id.neartalk_list)).getCount());
		AtomicReference<Object> replay = new AtomicReference<>();
		// Listens once and then asks for undelivered messages; the reply "0" shows that the acked
		// message is not queued again.
		SocketManager.get().once("undeleveriedmessageV1", a -> replay.set(a[0]));
		SocketManager.get().emit("undeleveriedmessageV1", new JSONObject().put("userid", 5));
		TestSupport.waitFor(() -> replay.get() != null);
		assertEquals("0", replay.get().toString());
	}

	// Each message notifies, with or without the sender's logo on it; the notification opens the latest sender's chat.
	@Test
	public void notifiesLatestSender() throws Exception {
		start();
		// Sender 7 comes back after 8, so the notification must switch back to the latest sender.
		int[] senders = { 7, 8, 7 };
		for (int i = 0; i < senders.length; i++) {
			send(msg(senders[i], 5, 0, nonce + i));
			saved(senders[i], nonce + i);
			// Notification id 1 is reused, so each message replaces the previous notification.
			Notification n = shadowOf(notifications()).getNotification(1);
			assertEquals("人人运动(u" + senders[i] + ")", n.tickerText.toString());
			assertEquals("" + senders[i], shadowOf(n.contentIntent).getSavedIntent().getStringExtra("id"));
		}
	}

	// Voice is saved as a file under the voice prefix, an image as its bytes.
	@Test
	public void voiceAndImageAreStoredAsSuch() throws Exception {
		start();
		// Distinct contents let the voice and image rows be told apart.
		byte[] voice = (nonce + "v").getBytes(), image = (nonce + "i").getBytes();
		send(msg(7, 5, 1, Base64.encodeToString(voice, Base64.NO_WRAP)));
		send(msg(7, 5, 2, Base64.encodeToString(image, Base64.NO_WRAP)));
		// The voice row must name an existing file whose bytes equal the decoded content; an image
		// row instead holds the bytes in getImage.
		IM v = find(7, im -> im.getChatMessageTyped() == 1 && new File(im.getMessage()).exists()
				&& Arrays.equals(voice, Files.readAllBytes(new File(im.getMessage()).toPath())));
		assertTrue(v.getMessage().startsWith(service.voicePathPrefix));
		find(7, im -> im.getChatMessageTyped() == 2 && Arrays.equals(image, im.getImage()));
	}

	// The alert plays for the first six messages, then for every seventh.
	@Test
	public void alertPlaysForFirstSixThenEverySeventh() throws Exception {
		start();
		StringBuilder played = new StringBuilder();
		for (int n = 1; n <= 14; n++) {
			JSONObject m = msg(6, 5, 0, nonce + n).put("time", "2024-01-01 10:00:00").put("hash", "h" + n);
			// Runs the task synchronously with a message carrying time and hash, so soundDone can
			// be read right after each message.
			new IncomingMessageTask(new MessageListener(service), new Object[] { m }).run();
			// 'x' marks a message for which soundDone is false after the task, that is, the alert
			// started playing.
			played.append(service.soundDone ? '-' : 'x');
			if (!service.soundDone) {
				// Fires the completion listener to finish the alert before the next message; the
				// expected string has messages 1 to 7 and 14 playing and 8 to 13 silent.
				shadowOf(service.mediaPlayer).invokeCompletionListener();
			}
		}
		assertEquals("xxxxxxx------x", played.toString());
	}

	// A second device registering user 5 logs this one out.
	@Test
	public void secondDeviceForcesLogout() throws Exception {
		start();
		// Registers user 5 again through SAVE_INFO_URL with a device id built from the nonce, then
		// waits for the "xiaxian" broadcast.
		assertNotNull(HttpUtils.post(app, ApiConfig.SAVE_INFO_URL, SocketInfoBuilder.build("", "dev" + nonce, 5, 1, "", "u5", 1)));
		TestSupport.waitFor(() -> broadcasts().contains("xiaxian"));
		assertNull(FileStore.readObject(ApiConfig.storeDir, "logindto"));
		assertNull(SocketManager.instance);
		assertEquals("", app.userId);
		// Logout also removes the stored login, clears SocketManager.instance and app.userId, and
		// stops NearByImSeivice.
		assertEquals(NearByImSeivice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	// An offline notice naming another device's IMIE keeps the login.
	@Test
	public void offlineForOtherDeviceIsIgnored() throws Exception {
		start();
		JSONObject notice = new JSONObject().put("IMIE", "dev" + nonce);
		// Runs the logout task directly with a notice naming a device id built from the nonce,
		// then checks the login, the user id and the broadcasts are untouched.
		new ForceLogoutTask(new OfflineListener(service), new Object[] { notice }).run();
		assertNotNull(FileStore.readObject(ApiConfig.storeDir, "logindto"));
		assertEquals("5", app.userId);
		assertFalse(broadcasts().contains("xiaxian"));
	}

	// sendImAsync sends the IM over the socket and saves it once acked.
	@Test
	public void sendImAsyncSendsAndSavesWhenAcked() throws Exception {
		start();
		List<JSONObject> got = received();
		// Sends an IM from 5 to 6 through MainActivity; saved waits for it to reach the database.
		main.sendImAsync("messageV1", im(0, nonce, null));
		saved(6, nonce);
		TestSupport.waitFor(() -> got.size() == 1);
		assertEquals(nonce, got.get(0).getString("content"));
		assertEquals("u6", got.get(0).getString("anusername"));
		// The outgoing message takes its username from the stored user's Name and its headurl from
		// BASE_URL plus "/img/u5.png".
		assertEquals(TestSupport.user("5").getString("Name"), got.get(0).getString("username"));
		assertEquals(ApiConfig.BASE_URL + "/img/u5.png", got.get(0).getString("headurl"));
		assertTrue(broadcasts().contains("im"));
	}

	// SendImTask sends a voice file and an image as Base64.
	@Test
	public void sendImEncodesVoiceAndImage() throws Exception {
		start();
		List<JSONObject> got = received();
		// A style 1 message carries the path of this file, and a style 2 message carries raw bytes
		// in its image field.
		File file = new File(app.getFilesDir(), "v.MP4");
		Files.write(file.toPath(), (nonce + "v").getBytes());
		main.sendImAsync("messageV1", im(1, file.getPath(), null));
		// Each send is awaited before the next, so got keeps the voice at index 0 and the image at
		// index 1.
		TestSupport.waitFor(() -> got.size() == 1);
		main.sendImAsync("messageV1", im(2, null, (nonce + "i").getBytes()));
		TestSupport.waitFor(() -> got.size() == 2);
		assertEquals(nonce + "v", new String(Base64.decode(got.get(0).getString("content"), 0)));
		assertEquals(nonce + "i", new String(Base64.decode(got.get(1).getString("content"), 0)));
	}

	List<JSONObject> received() throws Exception {
		// Stored in the field so closeClient closes it after the test.
		six = client(6);
		List<JSONObject> got = new CopyOnWriteArrayList<>();
		six.on("messageV1", a -> got.add((JSONObject) a[0]));
		TestSupport.waitFor(six::connected);
		return got;
	}

	@After
	public void closeClient() {
		if (six != null) {
			six.close();
		}
	}

	/**
	 * Builds an outgoing IM from 5 to 6 with the given style, text and image bytes.
	 */
	IM im(int style, String message, byte[] image) {
		IM im = new IM();
		im.setSenderUserId(5);
		im.setReceiverUserId(6);
		im.setChatUserId(6);
		im.setChatName("u6");
		im.setTime("2024-01-01 10:00:00");
		im.setChatMessageTyped(style);
		im.setMessage(message);
		im.setImage(image);
		return im;
	}
}
