/*
 * Runs on the handler's thread with an IM instance posted to it, such as by FetchAvatarTask, and
 * turns it into a saved message, UI broadcasts and possibly a status-bar notification. When the IM
 * has no chat logo, it borrows the logo of the sender's stored message from the app's IM database.
 * If that is also missing, it only broadcasts and sends the IM back to loadSenderInfo. Otherwise
 * it saves the message, broadcasts "im" and "lixian", and builds a notification that opens
 * MainActivity with the sender's name, id and logo. It ends by broadcasting "allMess".
 */
package com.example.ydsport.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.ydsport.R;
import com.example.ydsport.activity.MainActivity;
import com.example.ydsport.bean.IM;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;

class NotifyHandler extends Handler {
    final NearByImSeivice service;

    NotifyHandler(NearByImSeivice service) {
        this.service = service;
    }

    public void handleMessage(Message msg) {
        IM im = (IM)msg.obj;
        NotificationManager notificationManager = (NotificationManager)this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        String ticker;
        int senderId;
        String url;
        IM storedIm;
        String content;
        long when;
        Context context;
        Bundle bundle;
        Intent intent;
        PendingIntent pendingIntent;
        Notification notification;
        if (im.getChatLogo() == null) {
            // The object returned by findBySender for this sender is read on the next line, so
            // this path relies on it being non-null.
            storedIm = this.service.app.getImDb().findBySender(im.getSenderUserId(), 0);
            if (storedIm.getChatLogo() != null) {
                im.setChatLogo(storedIm.getChatLogo());
                Application_ttd.getInstance().getImDb().saveMessage("", im);
                this.service.sendBroadcast(new Intent("im"));
                this.service.sendBroadcast(new Intent("lixian"));
                ticker = "人人运动(" + im.getChatName() + ")";
                when = System.currentTimeMillis();
                notification = new Notification(R.drawable.iconlogo, ticker, when);
                context = this.service.getApplicationContext();
                // Type 0 shows the text after the sender name in parentheses; for example, chat
                // name runner and text hi give (runner)hi. Type 2 gets a fixed image label, and
                // every other type, voice included, gets a fixed voice label.
                if (im.getChatMessageTyped() == 0) {
                    content = "(" + im.getChatName() + ")" + im.getMessage();
                } else if (im.getChatMessageTyped() == 2) {
                    content = "(" + im.getChatName() + ")图片";
                } else {
                    content = "(" + im.getChatName() + ")语音";
                }

                intent = new Intent(this.service.getApplicationContext(), MainActivity.class);
                bundle = new Bundle();
                bundle.putString("name", im.getChatName());
                bundle.putString("id", "" + im.getSenderUserId());
                bundle.putString("logo", im.getChatLogo());
                bundle.putString("ce", "1");
                intent.putExtras(bundle);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras. With notify id 1, only one chat notification exists at a time, and
                // it points at the latest sender.
                pendingIntent = PendingIntent.getActivity(this.service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.setLatestEventInfo(context, "人人运动", content, pendingIntent);
                // On this path a notification is held back only when the open chat is with this
                // same sender.
                if (this.service.app.chatOpen) {
                    if (!this.service.app.chatUserId.equals("" + im.getSenderUserId())) {
                        notificationManager.notify(1, notification);
                    }
                } else {
                    notificationManager.notify(1, notification);
                }

                this.service.sendBroadcast(new Intent("allMess"));
            } else {
                this.service.sendBroadcast(new Intent("im"));
                this.service.sendBroadcast(new Intent("lixian"));
                senderId = im.getSenderUserId();
                url = ApiConfig.BASE_URL + "/User/UserHandle.ashx?m=7&f_user_id=" + senderId;
                this.service.loadSenderInfo(url, im);
            }
        } else {
            Application_ttd.getInstance().getImDb().saveMessage("", im);
            this.service.sendBroadcast(new Intent("im"));
            this.service.sendBroadcast(new Intent("lixian"));
            ticker = "人人运动(" + im.getChatName() + ")";
            when = System.currentTimeMillis();
            notification = new Notification(R.drawable.iconlogo, ticker, when);
            context = this.service.getApplicationContext();
            if (im.getChatMessageTyped() == 0) {
                content = "(" + im.getChatName() + ")" + im.getMessage();
            } else if (im.getChatMessageTyped() == 2) {
                content = "(" + im.getChatName() + ")图片";
            } else {
                content = "(" + im.getChatName() + ")语音";
            }

            intent = new Intent(this.service.getApplicationContext(), MainActivity.class);
            bundle = new Bundle();
            bundle.putString("name", im.getChatName());
            bundle.putString("id", "" + im.getSenderUserId());
            bundle.putString("logo", im.getChatLogo());
            bundle.putString("ce", "1");
            intent.putExtras(bundle);
            pendingIntent = PendingIntent.getActivity(this.service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.setLatestEventInfo(context, "人人运动", content, pendingIntent);
            // A notification is skipped only when a chat is open with this sender. When
            // messageEvent was set by IncomingMessageTask, the same count rule as the alert sound
            // applies: counts 1 to 6 and every multiple of 7 notify, so 6 and 7 do but 8 does not.
            if (!this.service.app.chatOpen || !this.service.app.chatUserId.equals("" + im.getSenderUserId())) {
                if (this.service.messageEvent.equals("undeleveriedmessageV1")) {
                    if (this.service.messageCount == 1 || this.service.messageCount == 2 || this.service.messageCount == 3 || this.service.messageCount == 4 || this.service.messageCount == 5 || this.service.messageCount == 6 || this.service.messageCount % 7 == 0) {
                        notificationManager.notify(1, notification);
                    }
                } else {
                    notificationManager.notify(1, notification);
                }
            }

            this.service.sendBroadcast(new Intent("allMess"));
        }
    }
}
