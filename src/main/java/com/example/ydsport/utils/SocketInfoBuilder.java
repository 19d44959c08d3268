package com.example.ydsport.utils;

/**
 * Form body that registers this device for the user's socket (SAVE_INFO_URL).
 */
public class SocketInfoBuilder {

	public static String build(String deviceToken, String imie, int userId, int deviceType,
			String version, String userName, int debug) {
		return "deviceToken=" + RequestBuilder.encode(deviceToken) + "&IMIE=" + RequestBuilder.encode(imie)
				+ "&userid=" + userId + "&deviceType=" + deviceType + "&version="
				+ RequestBuilder.encode(version) + "&userName=" + RequestBuilder.encode(userName)
				+ "&DEBUG=" + debug;
	}
}
