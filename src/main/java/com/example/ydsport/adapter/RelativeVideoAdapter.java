/*
 * Reuses OtherVideoAdapter's row binding and replaces only the info text with a view count.
 */
package com.example.ydsport.adapter;

import android.content.Context;

import com.example.ydsport.bean.LiveOtherDto;
import com.example.ydsport.bean.LiveRelativeDto;

import java.util.List;

/**
 * Rows of recommended (and searched) videos: cover, name, venue and view count.
 */
public class RelativeVideoAdapter extends OtherVideoAdapter {

	public RelativeVideoAdapter(Context context, List<LiveRelativeDto> list) {
		super(context, list);
	}

	@Override
	String info(LiveOtherDto dto) {
		// The cast holds because the constructor accepts only a List<LiveRelativeDto>. Example: a
		// count of 120 shows "120次观看".
		return ((LiveRelativeDto) dto).getViewCount() + "次观看";
	}
}
