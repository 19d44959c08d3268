/*
 * Handles one pushed chat message. Unless the payload is "0", it bumps the service's message
 * counter, may play an alert, and acknowledges the message by emitting its hash as "gotmessage".
 * It then builds an IM instance from the JSON fields: text is kept as is, images are decoded from
 * Base64, and voice is written to a timestamped file whose path is stored instead. The sender is
 * moved to the front of the persisted chatUserIds list. The IM is handed to loadSenderInfo or
 * loadSenderInfoWithoutLogo, depending on whether the payload carried a headurl.
 */
package com.example.ydsport.service;

import com.example.ydsport.activity.nearby.NearbyImageUtils;
import com.example.ydsport.bean.IM;
import com.example.ydsport.socket.SocketManager;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.FileStore;
import com.example.ydsport.utils.StringListUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class IncomingMessageTask implements Runnable {
    final MessageListener listener;
    final Object[] args;

    IncomingMessageTask(MessageListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    /**
     * A payload whose string form is "0" carries nothing to handle; anything else is cast to
     * JSONObject below. messageEvent and messageCount are set first because NotifyHandler reads
     * both later to decide whether to notify.
     */
    public void run() {	if (!this.args[0].toString().equals("0")) {
     this.listener.service.messageEvent = "undeleveriedmessageV1";
     // Clearing chatOpen makes NotifyHandler treat no chat as open, so this message may notify
     // even while its sender's chat is shown.
     this.listener.service.app.chatOpen = false;
     ++this.listener.service.messageCount;
     // alert for the first six messages, then for every seventh one
     if (this.listener.service.messageCount == 1 || this.listener.service.messageCount == 2 || this.listener.service.messageCount == 3 || this.listener.service.messageCount == 4 || this.listener.service.messageCount == 5 || this.listener.service.messageCount == 6 || this.listener.service.messageCount % 7 == 0) {
         this.listener.service.playAlert();
     }

     JSONObject message = (JSONObject)this.args[0];
     JSONObject ack = new JSONObject();

     try {
         // If hash is missing, the error is only logged and an ack without a hash is still emitted
         // below.
         ack.put("hash", message.getString("hash"));
     } catch (JSONException e) {
         e.printStackTrace();
     }

     SocketManager.get().emit("gotmessage", ack);
     System.out.println("---------------------data 2-----------------------------" + message.toString());

     try {
         String content = message.getString("content");
         int senderId = message.getInt("userid");
         int receiverId = message.getInt("anuserid");
         int style = message.getInt("style");
         String time = message.getString("time");
         String userName = message.getString("username");
         String headUrl = null;
         // The test searches the whole serialized JSON text for headurl; when it is absent,
         // headUrl stays null and the no-logo path is taken further down.
         if (message.toString().contains("headurl")) {
             headUrl = message.getString("headurl");
         }

         IM im = new IM();
         im.setSenderUserId(senderId);
         im.setReceiverUserId(receiverId);
         im.setTime(time);
         im.setIsNew(1);
         im.setChatName(userName);
         im.setChatLogo(headUrl);
         System.out.println("------nearByMessage.setIsNew(1);--main222--------" + im.getIsNew());
         im.setChatUserId(senderId);
         // style picks the payload: 0 is text, 2 is a Base64 image, and 1 is Base64 voice. Any
         // other value leaves both message and image unset, but the style is still recorded.
         if (style == 0) {
             im.setMessage(content);
         } else if (style == 2) {
             im.setImage(NearbyImageUtils.decodeBase64(content));
         } else if (style == 1) {
             // With stamp 123, the voice is saved as yuyin123.MP4, and the message becomes
             // voicePathPrefix followed by 123.MP4.
             String stamp = "" + System.currentTimeMillis();
             String voiceData = message.getString("content");
             String fileName = "yuyin" + stamp + ".MP4";
             NearbyImageUtils.saveBase64ToFile(voiceData, fileName);
             im.setMessage(this.listener.service.voicePathPrefix + stamp + ".MP4");
         }

         im.setChatMessageTyped(style);
         // notContains is negated, so this branch runs when the sender is already listed: the id
         // is removed and put back at the front. A new sender 9 with list "5,7" takes the else
         // branch and gives "9,5,7".
         if (!StringListUtil.notContains(Application_ttd.getInstance().chatUserIds, "" + senderId)) {
             Application_ttd.getInstance().chatUserIds = senderId + "," + StringListUtil.remove(Application_ttd.getInstance().chatUserIds, "" + senderId);
         } else {
             Application_ttd.getInstance().chatUserIds = senderId + "," + Application_ttd.getInstance().chatUserIds;
         }

         try {
             // The list is saved under userId plus "IM", so each account has its own entry; write
             // failures are only logged.
             FileStore.saveObject(ApiConfig.storeDir, Application_ttd.getInstance().userId + "IM", Application_ttd.getInstance().chatUserIds);
         } catch (FileNotFoundException e) {
             e.printStackTrace();
         } catch (IOException e) {
             e.printStackTrace();
         }

         String url = ApiConfig.BASE_URL + "/User/UserHandle.ashx?m=7&f_user_id=" + senderId;
         if (im.getChatLogo() != null) {
             this.listener.service.loadSenderInfo(url, im);
         } else {
             this.listener.service.loadSenderInfoWithoutLogo(url, im);
         }
     } catch (JSONException e) {
         e.printStackTrace();
     }
 }
    }
}
