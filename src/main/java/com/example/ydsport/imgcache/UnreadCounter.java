/*
 * Asks ImDao for the unread count on every call and keeps nothing, so each getCount calls ImDao
 * again.
 */
package com.example.ydsport.imgcache;

import com.example.ydsport.utils.ImDao;

/**
 * Number of unread chat messages, for the Tab_two badge.
 */
public class UnreadCounter {

	private final ImDao imDao;

	public UnreadCounter(ImDao imDao) {
		this.imDao = imDao;
	}

	public int getCount() {
		return imDao.getUnreadCount();
	}
}
