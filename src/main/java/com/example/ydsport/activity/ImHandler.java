/*
 * Stores an acknowledged IM and then broadcasts "im". The no-argument Handler constructor binds it
 * to the Looper of the thread that builds it, so sends from any thread run here.
 */
package com.example.ydsport.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.ydsport.bean.IM;
import com.example.ydsport.utils.Application_ttd;

/**
 * Saves an IM whose send the server acked and tells the chat screens through "im".
 */
class ImHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		IM im = (IM) msg.obj;
		// Saving comes before the broadcast, so receivers that reread the database already find
		// this message.
		Application_ttd.getInstance().getImDb().saveMessage("", im);
		mainActivity.sendBroadcast(new Intent("im"));
	}

	final MainActivity mainActivity;

	ImHandler(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
