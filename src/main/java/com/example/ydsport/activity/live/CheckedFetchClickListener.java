/*
 * Click handler that opens the activity's option dialog only when match info is loaded. That means
 * the live message is non-null and its id is positive; otherwise it shows the same prompt toast.
 */
package com.example.ydsport.activity.live;

import android.view.View;
import android.widget.Toast;

class CheckedFetchClickListener implements View.OnClickListener{
	final LiveVideoPreAct activity;

	CheckedFetchClickListener(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.liveMessage == null) {
			Toast.makeText(activity.context,
					"请先输入比赛场次号码，获取比赛信息", Toast.LENGTH_SHORT).show();
		} else if (activity.liveMessage.getId() <= 0) {
			Toast.makeText(activity.context,
					"请先输入比赛场次号码，获取比赛信息", Toast.LENGTH_SHORT).show();
		} else {
			activity.showOptionDialog();
		}
	}
}
