/*
 * Background job that looks up a match by the text in the video name field. It publishes the
 * result through the activity's shared liveMessage field and its handler. liveMessage is set
 * before the message is posted, so UI code that reads it on 1001 or 1002 sees the new value.
 */
package com.example.ydsport.activity.live;

import android.os.Message;

import com.example.ydsport.bean.LiveToLiveMessageDto;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.HttpUtils;
import com.example.ydsport.utils.LogUtil;
import com.example.ydsport.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class VideoNameSearchTask implements Runnable {
	final LiveVideoPreAct activity;

	VideoNameSearchTask(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		String videoName = activity.videoNameEdit.getText().toString();
		try {
			// 用户输入需编码后再拼入请求参数
			videoName = URLEncoder.encode(videoName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		activity.requestUrl = ApiConfig.BASE_URL
				+ "/video/live.ashx?m=3"
				+ "&video_name="
				+ videoName;
		String response = HttpUtils.get(activity.context, activity.requestUrl);
		LogUtil.debug("-----request----" + response);
		if (StringUtils.isNotEmpty(response)) {
			try {
				final JSONObject res = new JSONObject(response);
				int rtCode = res.getInt("RtCode");
				String msg = res.getString("Msg");
				// Only an RtCode of exactly 1 counts as success. Any other code stores an empty
				// DTO rather than null and posts the server's Msg as 1002.
				if (rtCode == 1) {
					activity.liveMessage = new LiveToLiveMessageDto(
							res);
					Message message = activity.handler
							.obtainMessage();
					message.what = 1001;
					message.obj = activity.liveMessage;
					activity.handler.sendMessage(message);
				} else {
					activity.liveMessage = new LiveToLiveMessageDto();
					Message message = activity.handler
							.obtainMessage();
					message.what = 1002;
					message.obj = msg;
					activity.handler.sendMessage(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(1003);
			}
		} else {
			activity.handler.sendEmptyMessage(1003);
		}
	}
}
