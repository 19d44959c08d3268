/*
 * Background job that reports an uploaded cover image URL to the server for the current match. It
 * posts the outcome to the activity's handler as a code in what.
 */
package com.example.ydsport.activity.live;

import android.os.Message;

import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.HttpUtils;
import com.example.ydsport.utils.LogUtil;
import com.example.ydsport.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CoverUploadTask implements Runnable {
	final LiveVideoPreAct activity;
	final String coverImg;

	CoverUploadTask(LiveVideoPreAct activity, String coverImg) {
		this.activity = activity;
		this.coverImg = coverImg;
	}
	@Override
	public void run() {
		// This requires liveMessage to be non-null. coverImg is appended as is, without URL
		// encoding, and the built URL is also stored in the shared requestUrl field.
		activity.requestUrl = ApiConfig.BASE_URL
				+ "/video/live.ashx?m=8&sd_id="
				+ activity.liveMessage.getId()
				+ "&cover_img=" + coverImg;
		String response = HttpUtils.get(activity.context, activity.requestUrl);
		LogUtil.debug("-----request----" + response);
		if (StringUtils.isNotEmpty(response)) {
			try {
				final JSONObject res = new JSONObject(response);
				int rtCode = res.getInt("RtCode");
				String msg = res.getString("Msg");
				// Any positive RtCode counts as success and posts 2001; zero or a negative code
				// posts 2002. Both carry the server's Msg text as obj.
				if (rtCode > 0) {
					Message message = activity.handler.obtainMessage();
					message.what = 2001;
					message.obj = msg;
					activity.handler.sendMessage(message);
				} else {
					Message message = activity.handler.obtainMessage();
					message.what = 2002;
					message.obj = msg;
					activity.handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(2003);
			}
		} else {
			// An empty response is treated the same as a parse failure.
			activity.handler.sendEmptyMessage(2003);
		}
	}
}
