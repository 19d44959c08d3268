/*
 * Holds the views of one chat row so they are found once and reused. Each part comes in a self and
 * an other version, so one layout can show either side of the chat.
 */
package com.example.ydsport.adapter;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ydsport.view.CircularImage;

/**
 * The views of one chat row (R.layout.near_im_item_list), kept in the row's tag.
 */
class MessageViewHolder {
	final ChatAdapter adapter;
	TextView selfText;
	TextView otherText;
	TextView timeText;
	CircularImage selfAvatar;
	CircularImage otherAvatar;
	LinearLayout selfLayout;
	LinearLayout otherLayout;
	LinearLayout selfFaceLayout;
	LinearLayout otherFaceLayout;
	HorizontalScrollView selfFaceScroll;
	HorizontalScrollView otherFaceScroll;
	ImageView selfPhoto;
	ImageView otherPhoto;

	MessageViewHolder(ChatAdapter adapter) {
		this.adapter = adapter;
	}
}
