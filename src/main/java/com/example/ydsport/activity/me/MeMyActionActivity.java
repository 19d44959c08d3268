/*
 * Shows the my-actions layout and nothing more.
 */
package com.example.ydsport.activity.me;

import android.app.Activity;
import android.os.Bundle;

import com.example.ydsport.R;

/**
 * My actions: plain screen.
 */
public class MeMyActionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_my_action);
	}
}
