/*
 * Inflates the me_base_message layout and does nothing else: it keeps no state, sets no listeners
 * and loads no data.
 */
package com.example.ydsport.activity.me;

import android.app.Activity;
import android.os.Bundle;

import com.example.ydsport.R;

/**
 * Messages opened from the drawer: plain screen.
 */
public class MyBaseMessageAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_base_message);
	}
}
