/*
 * Fetches a chat partner's profile from url on a worker thread, copies its HeaderUrl and Name into
 * the given IM, and posts that IM to the activity's chatHandler. The post happens whether or not a
 * body came back or the JSON parsed, so the handler may get the IM without a logo.
 */
package com.example.ydsport.activity.nearby;

import android.os.Message;

import com.example.ydsport.bean.IM;
import com.example.ydsport.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChatLogoLoadTask implements Runnable {
   final String url;
   final IM message;
   final NearbyTalk talkActivity;

   ChatLogoLoadTask(NearbyTalk talkActivity, String url, IM message) {
      this.talkActivity = talkActivity;
      this.url = url;
      this.message = message;
   }

   public void run() {
      String response = HttpUtils.get(this.talkActivity, this.url);
      if(response != null) {
         try {
            JSONObject json = new JSONObject(response);
            String headerUrl = json.getString("HeaderUrl");
            String name = json.getString("Name");
            this.message.setChatName(name);
            this.message.setChatLogo(headerUrl);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      Message msg = this.talkActivity.chatHandler.obtainMessage();
      msg.obj = this.message;
      this.talkActivity.chatHandler.sendMessage(msg);
   }
}
