package com.example.ydsport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.ydsport.bean.LoginDto;
import com.example.ydsport.bean.UserDto;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.FileStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/** Shared test steps: the stand-in's data, a stored login, and waiting for background work. */
public class TestSupport {

	/** The user with this id in stubs/server/data.json. */
	public static JSONObject user(String id) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
		JSONArray users = new JSONObject(text).getJSONArray("Users");
		for (int i = 0; i < users.length(); i++) {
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
		user.setHeaderUrl(ApiConfig.BASE_URL + json.getString("HeaderUrl"));
		LoginDto login = new LoginDto();
		login.setUser(user);
		FileStore.saveObject(ApiConfig.storeDir, "logindto", login);
		return user;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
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
