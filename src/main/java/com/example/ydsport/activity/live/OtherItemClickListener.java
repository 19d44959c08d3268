/*
 * Opens LiveDetilActivity for the tapped row. The item at that position must be a LiveOtherDto, or
 * the cast throws.
 */
package com.example.ydsport.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ydsport.bean.LiveOtherDto;

/**
 * Opens the detail of the tapped video of the same time (or of any list of LiveOtherDto rows).
 */
class OtherItemClickListener implements AdapterView.OnItemClickListener {
	final Activity activity;

	OtherItemClickListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiveOtherDto video = (LiveOtherDto) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, LiveDetilActivity.class);
		// The id and the type travel as the extras "id" and "TypeId".
		intent.putExtra("id", video.getId());
		intent.putExtra("TypeId", video.getTypeId());
		activity.startActivity(intent);
	}
}
