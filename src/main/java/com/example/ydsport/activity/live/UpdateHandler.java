/*
 * Runs on the UI thread with the detail JSON from LoadLiveDataRunnable, fills liveDetail through
 * parseLiveDetail, and updates the texts and adapters from it. The last step picks the stream URL
 * and starts the player.
 */
package com.example.ydsport.activity.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.example.ydsport.bean.LiveDetilDto;
import com.example.ydsport.utils.StringUtils;

/**
 * Shows the loaded detail: texts, lists, parts, then starts the player on RTMP (live) or HLS.
 */
class UpdateHandler extends Handler {
	final LiveDetilActivity activity;

	UpdateHandler(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		String response = (String) msg.obj;
		// An empty answer only hides the progress and shows a toast; no field or view changes.
		if (StringUtils.isEmpty(response)) {
			activity.statisticsHelper.hideProgress();
			Toast.makeText(activity, "获取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.parseLiveDetail(response);
		LiveDetilDto detail = activity.liveDetail;
		activity.videoNameText.setText(detail.getVideoName());
		activity.timeText.setText(detail.getCreatedDate());
		activity.countText.setText(detail.getCommentCount());
		activity.commentText.setText(detail.getViewUserCount() + "人参与");
		// Any value other than "1" becomes "0", so "2" or a missing value counts as a replay.
		activity.isLive = "1".equals(detail.getIsLive()) ? "1" : "0";
		activity.nowText.setText("1".equals(activity.isLive) ? "直播中" : "回看");
		// A live video plays its RTMP URL and a replay plays its HLS URL. This has to be set
		// before initVideoPlayer, which is called last.
		activity.pullStreamUrl = "1".equals(activity.isLive) ? detail.getRTMP() : detail.getHLS();
		activity.relativeAdapter.notifyDataSetChanged();
		activity.otherAdapter.notifyDataSetChanged();
		activity.videoPartAdapter.setParts(detail.getListLiveVideoPartDto());
		activity.videoPartAdapter.notifyDataSetChanged();
		// The part list must not be null here. An empty list hides the parts area.
		activity.videoPartLayout.setVisibility(detail.getListLiveVideoPartDto().isEmpty() ? View.GONE : View.VISIBLE);
		activity.initVideoPlayer();
	}
}
