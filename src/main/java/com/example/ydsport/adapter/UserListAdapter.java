/*
 * Binds a list of NbLstMsgDto users to rows inflated from people_user_item. The caller hands over
 * the list through setData, which only swaps the reference, so the caller must also tell the list
 * view to redraw. getView reuses convertView when it has one and fills the avatar, name and sign
 * from the user at that position.
 */
package com.example.ydsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ydsport.R;
import com.example.ydsport.bean.NbLstMsgDto;
import com.example.ydsport.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of users (nearby users, friends): avatar, name and sign.
 */
public class UserListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Starts empty so getCount is 0 before setData. The list passed in is kept, not copied, so
	 * later changes to it appear on the next redraw.
	 */
	private List<NbLstMsgDto> users = new ArrayList<NbLstMsgDto>();

	public UserListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<NbLstMsgDto> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.people_user_item, parent, false);
		}
		NbLstMsgDto user = users.get(position);
		ImageView avatar = convertView.findViewById(R.id.people_item_avatar);
		// Resets the avatar before the load starts, so a recycled row does not show the previous
		// user's picture while the new one loads.
		avatar.setImageResource(R.drawable.people_avatar_default);
		ImageLoader.load(avatar, user.getHeaderUrl());
		((TextView) convertView.findViewById(R.id.people_item_name)).setText(user.getName());
		((TextView) convertView.findViewById(R.id.people_item_sign)).setText(user.getSign());
		return convertView;
	}
}
