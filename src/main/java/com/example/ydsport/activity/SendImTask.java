/*
 * Builds one JSON message from an IM, emits it on the shared socket with itself as the ack
 * callback, and then passes the IM to MainActivity.imHandler once the server acknowledges it. The
 * sender and receiver ids come from the IM, while the sender name and avatar come from
 * mainActivity.app.
 */
package com.example.ydsport.activity;

import android.os.Message;
import android.util.Base64;

import com.example.ydsport.activity.nearby.NearbyImageUtils;
import com.example.ydsport.bean.IM;
import com.example.ydsport.socket.SocketManager;
import com.github.nkzawa.socketio.client.Ack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one IM on the socket under the event interfaceName; the server's ack hands the IM to
 * MainActivity.imHandler.
 */
class SendImTask implements Runnable, Ack {

	@Override
	public void run() {
		JSONObject json = new JSONObject();
		try {
			String content = im.getMessage();
			// Style 1 treats message as a file path and sends that file encoded in Base64. Style 2
			// sends the raw image bytes in Base64 without line breaks. Every other style sends the
			// message text as it is.
			if (im.getChatMessageTyped() == 1) {
				content = NearbyImageUtils.encodeFileToBase64(im.getMessage());
			} else if (im.getChatMessageTyped() == 2) {
				content = Base64.encodeToString(im.getImage(), Base64.NO_WRAP);
			}
			json.put("userid", im.getSenderUserId());
			json.put("anuserid", im.getReceiverUserId());
			json.put("content", content);
			json.put("style", im.getChatMessageTyped());
			json.put("username", mainActivity.app.userName);
			json.put("anusername", im.getChatName());
			json.put("headurl", mainActivity.app.selfAvatarUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Passing this as the Ack is what makes call run when the server answers.
		SocketManager.get().emit(interfaceName, new Object[] { json }, this);
	}

	@Override
	public void call(Object... args) {
		Message msg = mainActivity.imHandler.obtainMessage();
		msg.obj = im;
		mainActivity.imHandler.sendMessage(msg);
	}

	final MainActivity mainActivity;
	final String interfaceName;
	final IM im;

	SendImTask(MainActivity mainActivity, String interfaceName, IM im) {
		this.mainActivity = mainActivity;
		this.interfaceName = interfaceName;
		this.im = im;
	}
}
