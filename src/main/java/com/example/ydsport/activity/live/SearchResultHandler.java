/*
 * Main-thread handler for the live search screen. It stops the loading view, reads the raw JSON
 * string from the message, and when RtCode is 1 lets the activity parse the results and refresh
 * its adapter.
 */
package com.example.ydsport.activity.live;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultHandler extends Handler {
	final LiveSearchActivity activity;

	SearchResultHandler(LiveSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.loadingView.stopLoading();
		String response=(String) msg.obj;
		System.out.println("------------response-------"+response);
		try {
			JSONObject responseObj=new JSONObject(response);
			int rtCode=responseObj.getInt("RtCode");
			// Any other RtCode, or malformed JSON, leaves the list as it was; bad JSON only prints
			// a stack trace.
			if(rtCode==1){
				activity.parseResults(response);
				activity.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
