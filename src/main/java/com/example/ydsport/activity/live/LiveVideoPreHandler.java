/*
 * Main-thread handler that turns the codes posted by the live prep activity's background tasks
 * into UI updates. Each message first closes the progress dialog if it is showing, then a switch
 * on what picks the action. Codes not listed, such as 2002 or 2003, get only that dismissal.
 */
package com.example.ydsport.activity.live;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.ydsport.utils.LogUtil;
import com.example.ydsport.utils.StringUtils;

class LiveVideoPreHandler extends Handler {
	final LiveVideoPreAct activity;

	LiveVideoPreHandler(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 1001:
			// For 1001, it keeps the push URL from the fetched match so the start button can open
			// the stream. With no match, it restores the hint text.
			if (activity.liveMessage != null) {
				activity.pushStreamUrl= activity.liveMessage.getPushStreamUrl();
				activity.matchNameText.setText(activity.liveMessage.getName());
			} else {
				activity.matchNameText.setText("输入场次号可实时获取比赛成绩");
			}
			break;
		case 1002:
			Toast.makeText(activity.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;

		case 1003:
			Toast.makeText(activity.context, "获取失败", Toast.LENGTH_SHORT).show();
			break;
		case 2001:
			Toast.makeText(activity.context, "上传成功", Toast.LENGTH_SHORT).show();
			break;
		case 10001:
			String url = (String) msg.obj;
			LogUtil.debug("-----url----" + url);
			if (StringUtils.isNotEmpty(url)) {
				// It strips every double quote wrapped around the returned URL, so "x.jpg" with
				// quotes becomes x.jpg. It then sends the URL to the server through
				// submitCoverUrl.
				activity.coverImageUrl = url.replaceAll("\"", "");
				activity.submitCoverUrl(activity.coverImageUrl);
			} else {
				// An empty upload result clears the cover URL, so later shares go out without a
				// cover.
				activity.coverImageUrl = "";
			}
			break;
		case 10002:
			Toast.makeText(activity.context, "图片上传失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
