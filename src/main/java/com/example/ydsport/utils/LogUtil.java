package com.example.ydsport.utils;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "ydsport";

	public static void debug(String msg) {
		Log.d(TAG, "" + msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, "" + msg);
	}

	public static void log(String msg) {
		Log.v(TAG, "" + msg);
	}

	public static void log(String tag, String msg) {
		Log.v(tag, "" + msg);
	}
}
