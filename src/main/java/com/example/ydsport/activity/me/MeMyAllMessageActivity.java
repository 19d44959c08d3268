/*
 * Shows one layout whose title depends on the intent.
 */
package com.example.ydsport.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.ydsport.R;

/**
 * Notices (key 1) or messages (key 2) of the special senders: plain screen titled by key.
 */
public class MeMyAllMessageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_all_message);
		// A missing key defaults to 2. Any value other than 1 shows the messages title, so 3
		// behaves like 2.
		int key = getIntent().getIntExtra("key", 2);
		((TextView) findViewById(R.id.tv_title)).setText(key == 1 ? R.string.main_notice
				: R.string.main_all_message);
	}
}
