/*
 * Binds a list of LiveOtherDto rows to live_video_item views: name, cover image, and venue
 * followed by the info text. getView reuses convertView when it can, and info is the one hook
 * subclasses override to change the second part of the info line.
 */
package com.example.ydsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ydsport.R;
import com.example.ydsport.bean.LiveOtherDto;
import com.example.ydsport.utils.ImageLoader;

import java.util.List;

/**
 * Rows of the videos live at the same time: cover, name, venue and start time.
 */
public class OtherVideoAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * The wildcard type lets subclasses pass a list of a LiveOtherDto subtype without copying it.
	 */
	private final List<? extends LiveOtherDto> list;

	public OtherVideoAdapter(Context context, List<? extends LiveOtherDto> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids are not stable when the list changes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_video_item, parent, false);
		}
		LiveOtherDto dto = list.get(position);
		((TextView) convertView.findViewById(R.id.live_item_name)).setText(dto.getName());
		((TextView) convertView.findViewById(R.id.live_item_info)).setText(dto.getVenue() + "  " + info(dto));
		ImageLoader.load(convertView.findViewById(R.id.live_item_img), dto.getUrl());
		return convertView;
	}

	/**
	 * Package-private so RelativeVideoAdapter can override it. The default shows the creation
	 * date.
	 */
	String info(LiveOtherDto dto) {
		return dto.getCreatedDate();
	}
}
