/*
 * Holds the server endpoint constants and the directory where objects are stored.
 */
package com.example.ydsport.utils;

/**
 * Every server address of the app, and the directory of stored objects.
 */
public class ApiConfig {

	/**
	 * The HTTP endpoints below are built from BASE_URL when the class loads, so changing it moves
	 * them all.
	 */
	public static final String BASE_URL = "http://127.0.0.1:18080";
	public static final String SOCKET_URL = "http://127.0.0.1:18081";
	public static final String UPLOAD_URL = BASE_URL + "/matchsys/img_upload.ashx?m=0";
	public static final String SAVE_INFO_URL = BASE_URL + "/realtime/saveinfo";
	/**
	 * Ends with "user_id=" so that callers append the user's id.
	 */
	public static final String NOTICE_URL = BASE_URL + "/User/UserHandle.ashx?m=9&user_id=";
	public static final String NEARBY_USERS_URL = BASE_URL + "/User/UserHandle.ashx?m=21";
	public static final String FRIENDS_URL = BASE_URL + "/User/UserHandle.ashx?m=22";

	// set by Application_ttd.onCreate to the app's files directory
	public static String storeDir;
}
