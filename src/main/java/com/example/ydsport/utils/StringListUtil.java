package com.example.ydsport.utils;

/**
 * Comma separated id lists such as Application_ttd.chatUserIds.
 */
public class StringListUtil {

	public static boolean notContains(String list, String id) {
		if (list == null) {
			return true;
		}
		for (String s : list.split(",")) {
			if (s.equals(id)) {
				return false;
			}
		}
		return true;
	}

	/** The list without id (and without empty entries). */
	public static String remove(String list, String id) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String s : list.split(",")) {
				if (s.length() > 0 && !s.equals(id)) {
					sb.append(sb.length() > 0 ? "," : "").append(s);
				}
			}
		}
		return sb.toString();
	}
}
