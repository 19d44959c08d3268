/*
 * Process-wide state, reachable anywhere through getInstance once onCreate has run. Other classes
 * read and write the login and chat fields directly. The IM store, the unread counter, the
 * main-thread handler and the recorder are each created on first request under the instance lock
 * and then reused. clearLogin resets the in-memory login fields, while getUser reads the stored
 * login from storeDir.
 */
package com.example.ydsport.utils;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.example.ydsport.bean.LoginDto;
import com.example.ydsport.bean.UserDto;
import com.example.ydsport.imgcache.UnreadCounter;

/**
 * The app's shared state: who is logged in, which chat is open, and the IM store.
 */
public class Application_ttd extends Application {

	/**
	 * Set only in onCreate, so getInstance returns null before the system creates the application.
	 */
	private static Application_ttd instance;

	public String userId = "";
	public String userName = "";
	public String selfAvatarUrl;
	public String otherAvatarUrl;
	// chat partner ids, newest first, comma separated (stored under userId + "IM")
	public String chatUserIds = "";
	// partner of the open chat, "" when none
	public String chatUserId = "";
	public boolean chatOpen;
	public boolean inForeground;
	public Location location;
	// "off": voice plays on the speaker, else on the earpiece
	public String talkState;
	public String pageTag = "";
	public int noticeCount;
	public boolean loggedOut;
	// a delayed job posted on getHandler(); a forced logout drops it
	public Runnable pendingTask;

	private ImDao imDb;
	private UnreadCounter unreadCounter;
	private Handler handler;
	private MediaRecorder recorder;

	public static Application_ttd getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must run before any FileStore use, since storeDir is null until here.
		ApiConfig.storeDir = getFilesDir().getAbsolutePath();
		talkState = "off";
	}

	public synchronized ImDao getImDb() {
		if (imDb == null) {
			imDb = new ImDao(this);
		}
		return imDb;
	}

	public synchronized UnreadCounter getUnreadCounter() {
		if (unreadCounter == null) {
			// Built on the same ImDao that getImDb returns, so the counter and the chat code share
			// one store.
			unreadCounter = new UnreadCounter(getImDb());
		}
		return unreadCounter;
	}

	public String getImei(Context ctx) {
		// Returns ANDROID_ID, with null turned into an empty string.
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The stored login's user, or null when nobody is logged in. */
	public UserDto getUser(Context ctx) {
		try {
			// A read error or a stored object of another class ends in the catch and gives null,
			// the same as no login.
			LoginDto login = (LoginDto) FileStore.readObject(ApiConfig.storeDir, "logindto");
			return login == null ? null : login.getUser();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Forgets the logged-in user in memory; the stored login is erased by the caller. */
	public void clearLogin() {
		// Leaves location, talkState, pageTag, noticeCount, loggedOut and pendingTask unchanged.
		userId = "";
		userName = "";
		selfAvatarUrl = null;
		otherAvatarUrl = null;
		chatUserIds = "";
		chatUserId = "";
		chatOpen = false;
	}

	public synchronized Handler getHandler() {
		if (handler == null) {
			// Bound to the main looper, so tasks posted on it, pendingTask among them, run on the
			// UI thread.
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	public Runnable getPendingTask() {
		return pendingTask;
	}

	public synchronized MediaRecorder getRecorder() {
		if (recorder == null) {
			recorder = new MediaRecorder();
		}
		return recorder;
	}
}
