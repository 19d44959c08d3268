/*
 * Removes the window title for every subclass. requestWindowFeature must run before any content is
 * set, so subclasses call super.onCreate before setContentView.
 */
package com.example.ydsport.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the live screens: no window title, the layouts carry their own title bars.
 */
public class YDBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
