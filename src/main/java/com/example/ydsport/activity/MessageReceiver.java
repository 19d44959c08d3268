/*
 * Routes four broadcast actions to updates of the MainActivity given at construction: the unread
 * badge, the notification with id 1, both avatar images after the stored login is reread, and the
 * nearby IM service. Actions it does not know are ignored.
 */
package com.example.ydsport.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.ydsport.bean.LoginDto;
import com.example.ydsport.service.NearByImSeivice;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.FileStore;
import com.example.ydsport.utils.ImageLoader;

/**
 * Broadcasts to MainActivity: badge refresh, notification cancel, avatar reload, IM service start.
 */
class MessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Both actions refresh the same badge, flagViews index 1, from the current unread count.
		if ("allMess".equals(action) || "metalk".equals(action)) {
			int count = mainActivity.unreadCounter.getCount();
			// A count of 3 shows the text "3". Zero hides the badge entirely rather than showing
			// "0".
			if (count != 0) {
				mainActivity.flagViews.get(1).setVisibility(View.VISIBLE);
				mainActivity.flagViews.get(1).setText(count + "");
			} else {
				mainActivity.flagViews.get(1).setVisibility(View.GONE);
			}
		} else if ("notifition".equals(action)) {
			// Cancels only the notification posted with id 1.
			mainActivity.notificationManager.cancel(1);
		} else if ("com.ydsport.action.reset.photo".equals(action)) {
			// Any failure reading or casting the stored object is printed and swallowed, so
			// loginDto and both avatars stay as they were.
			try {
				LoginDto loginDto = (LoginDto) FileStore.readObject(ApiConfig.storeDir, "logindto");
				// A missing stored login also leaves the current loginDto and images untouched.
				if (loginDto != null) {
					mainActivity.loginDto = loginDto;
					ImageLoader.load(mainActivity.logoImage, loginDto.getUser().getHeaderUrl());
					ImageLoader.load(mainActivity.headLogoImage, loginDto.getUser().getHeaderUrl());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("service".equals(action)) {
			mainActivity.startService(new Intent(mainActivity, NearByImSeivice.class));
		}
	}

	final MainActivity mainActivity;

	MessageReceiver(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
