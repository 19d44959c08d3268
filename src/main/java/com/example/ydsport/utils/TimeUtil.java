package com.example.ydsport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads message times: "yyyy-MM-dd   HH:mm:ss" (any spacing, or a 'T'), or milliseconds.
 */
public class TimeUtil {

	/** Returns null when the text is no time. */
	public static Date parseDate(String time) {
		if (StringUtils.isEmpty(time)) {
			return null;
		}
		String t = time.trim();
		if (t.matches("\\d{10,}")) {
			return new Date(Long.parseLong(t));
		}
		t = t.replace('T', ' ').replaceAll("\\s+", " ");
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(t);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 0 for a null date. */
	public static long toMillis(Date date) {
		return date == null ? 0 : date.getTime();
	}
}
