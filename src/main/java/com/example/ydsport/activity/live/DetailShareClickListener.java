/*
 * Share action of the detail screen. The share link counts as the sign that the detail has loaded.
 */
package com.example.ydsport.activity.live;

import android.view.View;
import android.widget.Toast;

import com.example.ydsport.utils.StringUtils;
import com.example.ydsport.wxapi.WxShareManager;

/**
 * Shares the loaded video (name and share link, no cover image); refuses while nothing is loaded.
 */
class DetailShareClickListener implements View.OnClickListener {
	final LiveDetilActivity activity;

	DetailShareClickListener(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// An empty link means the detail answer has not been parsed yet, so a toast asks the user
		// to wait.
		if (StringUtils.isEmpty(activity.liveDetail.getShareLink())) {
			Toast.makeText(activity, "请等待视频信息加载完成", Toast.LENGTH_SHORT).show();
		} else {
			// The type 1 and the null image are passed to the share manager exactly as shown.
			WxShareManager.getInstance().share(1, activity, "【示例应用】视频直播",
					activity.liveDetail.getVideoName(), null,
					activity.liveDetail.getShareLink());
		}
	}
}
