/*
 * Fetches the sender's profile over HTTP and copies its HeaderUrl field into the IM instance as
 * the chat logo. It also marks the instance as not new when its sender is the user whose chat is
 * currently open, and as new otherwise. The IM is then posted to the service's notifyHandler,
 * where NotifyHandler decides on storage and notification.
 */
package com.example.ydsport.service;

import android.os.Message;

import com.example.ydsport.bean.IM;
import com.example.ydsport.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FetchAvatarTask implements Runnable {
    final NearByImSeivice service;
    final String url;
    final IM im;

    FetchAvatarTask(NearByImSeivice service, String url, IM im) {
        this.service = service;
        this.url = url;
        this.im = im;
    }

    public void run() {
        String response = HttpUtils.get(this.service, this.url);
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                String headerUrl = json.getString("HeaderUrl");
                // A missing Name field throws here, after HeaderUrl was read but before the logo
                // is set, so the IM goes on without a logo.
                json.getString("Name");
                this.im.setChatLogo(headerUrl);
                // chatUserId is a String, so the int sender id is turned into text first; for
                // example, sender 42 matches only "42".
                if (this.service.app.chatUserId.equals("" + this.im.getSenderUserId())) {
                    this.im.setIsNew(0);
                } else {
                    this.im.setIsNew(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The IM is posted even when the response was null or failed to parse, so NotifyHandler
        // still receives it, possibly without a logo.
        Message message = this.service.notifyHandler.obtainMessage();
        message.obj = this.im;
        this.service.notifyHandler.sendMessage(message);
    }
}
