/*
 * Handler kept in MainActivity's tabHandler; handleMessage only casts msg.obj to String, so a
 * non-String object throws ClassCastException.
 */
package com.example.ydsport.activity;

import android.os.Handler;
import android.os.Message;

class TabMessageHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		String s = (String) msg.obj;
	}

	final MainActivity mainActivity;

	TabMessageHandler(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
}
