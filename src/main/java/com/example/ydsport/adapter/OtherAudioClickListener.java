/*
 * When clicked, reads the message at the stored position and passes its text, which is the voice
 * file path, to SelfAudioClickListener.play. That static player releases any clip already playing
 * before it starts this one.
 */
package com.example.ydsport.adapter;

import android.view.View;

/**
 * Plays the voice file of a message from the chat partner.
 */
class OtherAudioClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	final int position;

	OtherAudioClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		SelfAudioClickListener.play(adapter.messages.get(position).getMessage());
	}
}
