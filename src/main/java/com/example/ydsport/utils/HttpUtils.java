package com.example.ydsport.utils;

import android.content.Context;

import com.example.ydsport.imgcache.ImageCache;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls; run them off the main thread. Each returns the body, or null on failure.
 */
public class HttpUtils {

	public static String get(Context ctx, String url) {
		return request(url, null, null);
	}

	/** body is a form-encoded k=v&k=v string. */
	public static String post(Context ctx, String url, String body) {
		return request(url, body == null ? new byte[0] : body.getBytes(),
				"application/x-www-form-urlencoded");
	}

	public static String request(String url, byte[] body, String contentType) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != 200) {
				return null;
			}
			return new String(ImageCache.readAllBytes(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			LogUtil.log("http", url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
