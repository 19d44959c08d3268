package com.example.ydsport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.ydsport.activity.login.LoginActivity;
import com.example.ydsport.activity.login.RegistrationAthleteNew2;

public class SettingsHelper {

	public static void startLogin(Context ctx) {
		start(ctx, new Intent(ctx, LoginActivity.class));
	}

	public static void startRegister(Context ctx) {
		start(ctx, new Intent(ctx, RegistrationAthleteNew2.class));
	}

	private static void start(Context ctx, Intent intent) {
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}
}
