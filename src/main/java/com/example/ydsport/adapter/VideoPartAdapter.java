/*
 * Draws one TextView cell per recorded part, labelled by its 1-based position. The caller keeps
 * two indexes that choose the styling: the cell at playingIndex gets the playing text colour and
 * the cell at selectedIndex the selected background. The setters only store values, so the caller
 * must refresh the grid after changing them.
 */
package com.example.ydsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ydsport.R;
import com.example.ydsport.bean.LiveVideoPartDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells "第N段" for the parts of a recorded video; the selected and the playing part stand out.
 */
public class VideoPartAdapter extends BaseAdapter {
	private final Context context;
	private List<LiveVideoPartDto> parts = new ArrayList<LiveVideoPartDto>();
	/**
	 * Both indexes start at 0, so the first cell counts as selected and playing until the caller
	 * sets them. An index outside 0..count-1 styles no cell.
	 */
	private int selectedIndex;
	private int playingIndex;

	public VideoPartAdapter(Context context) {
		this.context = context;
	}
	public void setParts(List<LiveVideoPartDto> parts) {
		this.parts = parts;
	}
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	public void setPlayingIndex(int playingIndex) {
		this.playingIndex = playingIndex;
	}
	@Override
	public int getCount() {
		return parts.size();
	}
	@Override
	public Object getItem(int position) {
		return parts.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = (TextView) LayoutInflater.from(context).inflate(R.layout.live_video_part_item, parent, false);
		}
		// The number shown is position + 1, so position 2 is labelled with 3.
		cell.setText("第" + (position + 1) + "段");
		// Colour and background are both set on every call, because a recycled cell may still
		// carry the playing or selected styling of its old position.
		cell.setTextColor(context.getResources().getColor(position == playingIndex ? R.color.live_part_playing : R.color.tv_true));
		cell.setBackgroundResource(position == selectedIndex ? R.color.live_part_selected : R.color.live_part_normal);
		return cell;
	}
}
