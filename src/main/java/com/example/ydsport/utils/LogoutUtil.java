package com.example.ydsport.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.ydsport.service.NearByImSeivice;

public class LogoutUtil {

	/** Stops the IM service and removes the app's notifications. */
	public static void logout(Context ctx) {
		ctx.stopService(new Intent(ctx, NearByImSeivice.class));
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
}
