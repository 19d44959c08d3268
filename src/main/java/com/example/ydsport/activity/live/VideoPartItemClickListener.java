/*
 * Switches playback to the tapped part of the video. The part's pull URL replaces the current
 * stream, and the adapter marks that index as both selected and playing.
 */
package com.example.ydsport.activity.live;

import android.view.View;
import android.widget.AdapterView;

import com.example.ydsport.bean.LiveVideoPartDto;

/**
 * Plays the tapped part and marks it as selected and playing.
 */
class VideoPartItemClickListener implements AdapterView.OnItemClickListener {
	final LiveDetilActivity activity;

	VideoPartItemClickListener(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter by position, so the row must map to a LiveVideoPartDto.
		LiveVideoPartDto part = (LiveVideoPartDto) activity.videoPartAdapter.getItem(position);
		activity.videoPartAdapter.setSelectedIndex(position);
		activity.videoPartAdapter.setPlayingIndex(position);
		activity.videoPartAdapter.notifyDataSetChanged();
		activity.pullStreamUrl = part.getPullUrl();
		// The poll stays stopped until VideoPreparedListener sets isActive again for the new
		// stream.
		activity.isActive = false;
		// A fresh load is starting, so the reload-on-pause flag left by a finished video is
		// cleared.
		activity.needsReload = false;
		// The progress shown here is hidden again by the prepared or error listener.
		activity.statisticsHelper.showProgress("");
		activity.initVideoPlayer();
	}
}
