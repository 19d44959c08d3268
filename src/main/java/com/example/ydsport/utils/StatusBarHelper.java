package com.example.ydsport.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarHelper {

	private final Activity activity;
	private boolean tintEnabled;

	public StatusBarHelper(Activity activity) {
		this.activity = activity;
	}

	public void setTintEnabled(boolean enabled) {
		tintEnabled = enabled;
	}

	public void setTintResource(int colorRes) {
		if (tintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// a coloured bar replaces the translucent one
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
		}
	}
}
