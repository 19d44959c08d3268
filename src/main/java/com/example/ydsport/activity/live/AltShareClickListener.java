/*
 * Click handler that shares the current match through WxShareManager, but only once a match has
 * been fetched. With no live message, or one whose id is zero or below, it shows a prompt toast
 * instead.
 */
package com.example.ydsport.activity.live;

import android.view.View;
import android.widget.Toast;

import com.example.ydsport.wxapi.WxShareManager;

/**
 * Same checks and share as ShareClickListener.
 */
class AltShareClickListener implements View.OnClickListener {

	final LiveVideoPreAct activity;

	AltShareClickListener(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.liveMessage == null) {
			Toast.makeText(activity.context, "请先输入比赛场次号码，获取比赛信息", Toast.LENGTH_SHORT)
					.show();
		} else if (activity.liveMessage.getId() <= 0) {
			Toast.makeText(activity.context, "请先输入比赛场次号码，获取比赛信息", Toast.LENGTH_SHORT)
					.show();
		} else {
			// This passes type 1, a fixed title, the match name, the cover URL left by the last
			// upload (possibly empty) and the recording URL.
			WxShareManager.getInstance().share(1, activity.context,
					"【示例应用】视频直播", activity.liveMessage.getName(),
					activity.coverImageUrl,
					activity.liveMessage.getRecordingUrl());

		}
	}
}
