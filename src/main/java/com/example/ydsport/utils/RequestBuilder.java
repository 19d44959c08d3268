package com.example.ydsport.utils;

import com.example.ydsport.bean.UserDto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Form bodies (k=v&k=v, values URL-encoded) of the user list requests.
 */
public class RequestBuilder {

	public static String build(String imie, UserDto user, int pageSize, int version, int offset,
			int gender, String area, int flag) {
		return "imie=" + encode(imie) + "&userid=" + encode(user == null ? "" : user.getId())
				+ "&pagesize=" + pageSize + "&version=" + version + "&offset=" + offset
				+ "&gender=" + gender + "&area=" + encode(area) + "&flag=" + flag;
	}

	public static String friends(String userId) {
		return "userid=" + encode(userId);
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
