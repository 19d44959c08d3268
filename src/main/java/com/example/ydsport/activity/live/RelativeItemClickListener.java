package com.example.ydsport.activity.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ydsport.bean.LiveRelativeDto;

/**
 * Opens the detail of the tapped recommended video.
 */
class RelativeItemClickListener implements AdapterView.OnItemClickListener {
	final LiveDetilActivity activity;

	RelativeItemClickListener(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiveRelativeDto video = activity.relativeList.get(position);
		Intent intent = new Intent(activity, LiveDetilActivity.class);
		intent.putExtra("id", video.getId());
		intent.putExtra("TypeId", video.getTypeId());
		activity.startActivity(intent);
	}
}
