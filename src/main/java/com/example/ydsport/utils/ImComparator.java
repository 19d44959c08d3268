package com.example.ydsport.utils;

import com.example.ydsport.bean.IM;

import java.util.Comparator;

/** Orders messages by time, oldest first. */
public class ImComparator implements Comparator<IM> {

	@Override
	public int compare(IM a, IM b) {
		long ta = TimeUtil.toMillis(TimeUtil.parseDate(a.getTime()));
		long tb = TimeUtil.toMillis(TimeUtil.parseDate(b.getTime()));
		return ta < tb ? -1 : (ta == tb ? 0 : 1);
	}
}
