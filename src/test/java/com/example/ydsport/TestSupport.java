/*
 * Helpers the tests share. user reads a user record from the server's data file, and storeLogin
 * turns it into a LoginDto saved through FileStore under the key logindto. startImService builds
 * the IM service from a service start already queued by MainActivity. waitFor polls the main
 * looper, and startImService relies on it to let the socket reply arrive.
 */
package com.example.ydsport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.ydsport.bean.LoginDto;
import com.example.ydsport.bean.UserDto;
import com.example.ydsport.service.NearByImSeivice;
import com.example.ydsport.socket.SocketManager;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.FileStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** Shared test steps: the stand-in's data, a stored login, and waiting for background work. */
public class TestSupport {

	/** The user with this id in stubs/server/data.json. */
	public static JSONObject user(String id) throws Exception {
		// The path is relative to the directory the tests run in; readAllBytes throws if the file
		// is missing.
		String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
		JSONArray users = new JSONObject(text).getJSONArray("Users");
		for (int i = 0; i < users.length(); i++) {
			// Ids are numbers in the JSON but are compared as text, so id "1" matches Id 1 while
			// "01" matches nothing and ends in the IllegalArgumentException.
			if (String.valueOf(users.getJSONObject(i).getInt("Id")).equals(id)) {
				return users.getJSONObject(i);
			}
		}
		throw new IllegalArgumentException("no user " + id);
	}

	/** Stores the login of a stand-in user, as the app's login would. */
	public static UserDto storeLogin(String id) throws Exception {
		JSONObject json = user(id);
		UserDto user = new UserDto();
		user.setId(id);
		user.setName(json.getString("Name"));
		user.setSign(json.getString("Sign"));
		// The server's HeaderUrl is prefixed with ApiConfig.BASE_URL before it is stored.
		user.setHeaderUrl(ApiConfig.BASE_URL + json.getString("HeaderUrl"));
		LoginDto login = new LoginDto();
		login.setUser(user);
		FileStore.saveObject(ApiConfig.storeDir, "logindto", login);
		return user;
	}

	/**
	 * Creates the IM service that MainActivity asked to start, as Android would; returns once the server
	 * has answered the service's ask for undelivered messages, so it is connected.
	 */
	public static NearByImSeivice startImService(Application app) throws Exception {
		Intent intent;
		// Skips other queued service starts until the one for NearByImSeivice; if the queue runs
		// out, getNextStartedService gives null and the loop throws a NullPointerException.
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (!intent.getComponent().getClassName().equals(NearByImSeivice.class.getName()));
		AtomicReference<Object> answer = new AtomicReference<>();
		// The listener is registered before the service exists, so the reply cannot arrive
		// unobserved; once makes it fire for one reply only.
		SocketManager.get().once("undeleveriedmessageV1", a -> answer.set(a[0]));
		// startCommand(0, 1) passes no flags and start id 1.
		NearByImSeivice service = Robolectric.buildService(NearByImSeivice.class, intent).create().startCommand(0, 1).get();
		waitFor(() -> answer.get() != null);
		return service;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is checked only after the condition, so a condition that holds right away
		// always passes; with 50 ms sleeps, about 200 polls fit in the ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs queued main-thread work, such as callbacks posted from background
			// threads, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(50);
		}
	}
}
