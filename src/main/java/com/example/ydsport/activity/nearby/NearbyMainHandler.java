/*
 * Applies results posted by LoadNearbyUsersTask on the UI thread, keyed by msg.what. Codes 1 and 3
 * are failures that dismiss the loader and show a toast, 2 replaces the user list after a refresh,
 * and 4 appends a further page; other codes are ignored.
 */
package com.example.ydsport.activity.nearby;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

class NearbyMainHandler extends Handler {
   final NearbyMainActivity mainActivity;

   NearbyMainHandler(NearbyMainActivity mainActivity) {
      this.mainActivity = mainActivity;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         this.mainActivity.loader.dismiss();
         Toast.makeText(this.mainActivity.context, "获取数据失败", Toast.LENGTH_SHORT).show();
         return;
      case 2:
         this.mainActivity.loader.dismiss();
         // On a refresh success the offset grows by 10 even when the page is empty, e.g. 0 becomes
         // 10.
         this.mainActivity.offset = 10 + this.mainActivity.offset;
         ArrayList loaded = (ArrayList)msg.obj;
         if(loaded != null && loaded.size() > 0) {
            this.mainActivity.users = loaded;
         } else {
            this.mainActivity.users = new ArrayList();
         }

         this.mainActivity.adapter.setData(this.mainActivity.users);
         this.mainActivity.adapter.notifyDataSetChanged();
         return;
      case 3:
         this.mainActivity.loader.dismiss();
         Toast.makeText(this.mainActivity.context, "获取数据失败", Toast.LENGTH_SHORT).show();
         return;
      case 4:
         this.mainActivity.loader.dismiss();
         ArrayList more = (ArrayList)msg.obj;
         if(more != null && more.size() > 0) {
            this.mainActivity.users.addAll(more);
            // On load-more it grows only when the page brought rows, e.g. 10 becomes 20; an empty
            // page leaves it as it is and shows a no-more-data toast.
            this.mainActivity.offset = 10 + this.mainActivity.offset;
         } else {
            Toast.makeText(this.mainActivity.context, "没有更多数据", Toast.LENGTH_SHORT).show();
         }

         this.mainActivity.adapter.setData(this.mainActivity.users);
         this.mainActivity.adapter.notifyDataSetChanged();
         return;
      default:
      }
   }
}
