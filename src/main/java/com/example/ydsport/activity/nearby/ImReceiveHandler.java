/*
 * Processes one received chat message, an IM in msg.obj, on the handler's thread. A message with
 * no logo borrows the logo and name of the stored record returned for the same sender. If that
 * record has no logo either, the message goes to fetchUserInfo and is not saved here. Once a logo
 * is present, the message is saved, the conversation is reloaded from the database and scrolled to
 * the end. When the activity is in the background, a system notification is raised and the
 * activity finishes.
 */
package com.example.ydsport.activity.nearby;

import android.app.Notification;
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

class ImReceiveHandler extends Handler {
   final NearbyTalk talkActivity;

   ImReceiveHandler(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void handleMessage(Message msg) {
      IM im = (IM)msg.obj;
      if(im.getChatLogo() == null) {
         // The logo and name of the stored record for this sender id are reused, so the profile
         // need not be requested again.
         IM stored = this.talkActivity.app.getImDb().findBySender(im.getSenderUserId(), 0);
         if(stored.getChatLogo() != null) {
            im.setChatLogo(stored.getChatLogo());
            im.setChatName(stored.getChatName());
            // isNew 1 marks the message unread when the chat screen is not in the foreground.
            if(!this.talkActivity.inForeground) {
               im.setIsNew(1);
            }

            this.talkActivity.app.getImDb().saveMessage("", im);
            // Announces the newly stored message to any registered receivers through the "im" and
            // "lixian" actions.
            this.talkActivity.sendBroadcast(new Intent("im"));
            this.talkActivity.sendBroadcast(new Intent("lixian"));
            // The list is rebuilt from the database, not appended to, so it matches what
            // saveMessage stored; friendId must parse as an integer.
            this.talkActivity.messages.clear();
            this.talkActivity.messages.addAll(this.talkActivity.app.getImDb().queryMessages(Integer.parseInt(this.talkActivity.friendId), 0));
            this.talkActivity.adapter.notifyDataSetChanged();
            // Scrolls to the end now and again 500 ms later, after the list has laid out the
            // reloaded rows.
            this.talkActivity.listView.setSelection(this.talkActivity.adapter.getCount());
            this.talkActivity.talkHandler.postDelayed(new ImScrollRunnable(this), 500L);
            if(!this.talkActivity.inForeground) {
               String ticker = "人人运动" + "(" + im.getChatName() + ")";
               long when = System.currentTimeMillis();
               Context context = this.talkActivity.getApplicationContext();
               String content;
               // The notification text follows the activity's messageKind: 0 uses textContent, 2 a
               // picture label, and any other value a voice label, each after the sender name in
               // parentheses.
               if(this.talkActivity.messageKind == 0) {
                  content = "(" + im.getChatName() + ")" + this.talkActivity.textContent;
               } else if(this.talkActivity.messageKind == 2) {
                  content = "(" + im.getChatName() + ")" + "图片";
               } else {
                  content = "(" + im.getChatName() + ")" + "语音";
               }

               // Tapping the notification opens MainActivity with the name, receiver id and logo
               // as extras; FLAG_UPDATE_CURRENT replaces the extras of an existing matching
               // PendingIntent.
               Intent intent = new Intent(this.talkActivity.getApplicationContext(), MainActivity.class);
               Bundle bundle = new Bundle();
               bundle.putString("name", im.getChatName());
               bundle.putString("id", "" + im.getReceiverUserId());
               bundle.putString("logo", im.getChatLogo());
               intent.putExtras(bundle);
               PendingIntent pendingIntent = PendingIntent.getActivity(this.talkActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
               this.talkActivity.notification = new Notification(R.drawable.iconlogo, ticker, when);
               // Auto-cancel removes the notification when it is tapped, sound and vibration use
               // the system defaults, and the fixed id 1 makes each notification replace the
               // previous one.
               this.talkActivity.notification.flags = Notification.FLAG_AUTO_CANCEL;
               this.talkActivity.notification.defaults |= Notification.DEFAULT_SOUND;
               this.talkActivity.notification.defaults |= Notification.DEFAULT_VIBRATE;
               this.talkActivity.notification.setLatestEventInfo(context, "人人运动", content, pendingIntent);
               this.talkActivity.notificationManager.notify(1, this.talkActivity.notification);
               this.talkActivity.sendBroadcast(new Intent("im"));
               this.talkActivity.sendBroadcast(new Intent("allMess"));
               // After notifying, the activity closes itself instead of staying open in the
               // background.
               this.talkActivity.finish();
            }
         } else {
            // Neither the message nor the stored record has a logo, so the message goes to
            // fetchUserInfo with a URL built from the sender id.
            String url = "" + ApiConfig.BASE_URL + "/User/UserHandle.ashx?m=7&" + "f_user_id=" + im.getSenderUserId();
            this.talkActivity.fetchUserInfo(url, im);
         }
      } else {
         // Same save, reload and notify sequence as the borrowed-logo branch, for a message that
         // already carries its logo.
         if(!this.talkActivity.inForeground) {
            im.setIsNew(1);
         }

         this.talkActivity.app.getImDb().saveMessage("", im);
         this.talkActivity.sendBroadcast(new Intent("im"));
         this.talkActivity.sendBroadcast(new Intent("lixian"));
         this.talkActivity.messages.clear();
         this.talkActivity.messages.addAll(this.talkActivity.app.getImDb().queryMessages(Integer.parseInt(this.talkActivity.friendId), 0));
         this.talkActivity.adapter.notifyDataSetChanged();
         this.talkActivity.listView.setSelection(this.talkActivity.adapter.getCount());
         this.talkActivity.talkHandler.postDelayed(new ImScrollRunnable(this), 500L);
         if(!this.talkActivity.inForeground) {
            String ticker = "人人运动" + "(" + im.getChatName() + ")";
            long when = System.currentTimeMillis();
            Context context = this.talkActivity.getApplicationContext();
            String content;
            if(this.talkActivity.messageKind == 0) {
               content = "(" + im.getChatName() + ")" + this.talkActivity.textContent;
            } else if(this.talkActivity.messageKind == 2) {
               content = "(" + im.getChatName() + ")" + "图片";
            } else {
               content = "(" + im.getChatName() + ")" + "语音";
            }

            Intent intent = new Intent(this.talkActivity.getApplicationContext(), MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", im.getChatName());
            bundle.putString("id", "" + im.getReceiverUserId());
            bundle.putString("logo", im.getChatLogo());
            intent.putExtras(bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(this.talkActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.talkActivity.notification = new Notification(R.drawable.iconlogo, ticker, when);
            this.talkActivity.notification.flags = Notification.FLAG_AUTO_CANCEL;
            this.talkActivity.notification.defaults |= Notification.DEFAULT_SOUND;
            this.talkActivity.notification.defaults |= Notification.DEFAULT_VIBRATE;
            this.talkActivity.notification.setLatestEventInfo(context, "人人运动", content, pendingIntent);
            this.talkActivity.notificationManager.notify(1, this.talkActivity.notification);
            this.talkActivity.sendBroadcast(new Intent("im"));
            this.talkActivity.sendBroadcast(new Intent("allMess"));
            this.talkActivity.finish();
         }
      }

   }
}
