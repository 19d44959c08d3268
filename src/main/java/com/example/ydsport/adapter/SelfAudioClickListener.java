/*
 * Plays a voice message by treating its text as a file path. The static play method is shared with
 * partner messages, and one static player means a new clip always releases the one before it.
 */
package com.example.ydsport.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.example.ydsport.utils.LogUtil;

/**
 * Plays the voice file of one of the user's own messages.
 */
class SelfAudioClickListener implements View.OnClickListener {
	/**
	 * Static and shared by every row and both listener classes, so only one clip is ever held.
	 */
	private static MediaPlayer player;
	final ChatAdapter adapter;
	final int position;

	SelfAudioClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		play(adapter.messages.get(position).getMessage());
	}

	// A voice message holds the path of its file; a new play stops the one before.
	static synchronized void play(String path) {
		// Releasing the previous player first stops overlapping playback. A new player is created
		// for every call.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			// prepare() is synchronous and runs on the calling thread, which for a click is the
			// main thread.
			player.prepare();
			player.start();
		} catch (Exception e) {
			// After a failure the player is released and set to null, so the next call does not
			// release it again.
			LogUtil.log("----voice play failed----" + path);
			player.release();
			player = null;
		}
	}
}
