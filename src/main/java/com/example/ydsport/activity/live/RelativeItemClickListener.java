/*
 * Behaves exactly like OtherItemClickListener, so rows it serves must also hold LiveOtherDto
 * items.
 */
package com.example.ydsport.activity.live;

import android.app.Activity;

/**
 * Opens the detail of the tapped recommended (or searched) video.
 */
class RelativeItemClickListener extends OtherItemClickListener {

	RelativeItemClickListener(Activity activity) {
		super(activity);
	}
}
