package com.example.ydsport.utils;

import android.content.Context;

/**
 * Always returns the empty string; ctx is not used.
 */
public class DeviceTokenUtil {

	/** The push token; no push service is part of the app, so it is empty. */
	public static String getToken(Context ctx) {
		return "";
	}
}
