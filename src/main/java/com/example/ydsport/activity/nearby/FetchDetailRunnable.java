/*
 * Fetches the detail response for query on a worker thread and posts the raw string, which may be
 * null, to the detail activity's handler for parsing on that handler's thread.
 */
package com.example.ydsport.activity.nearby;

import android.os.Message;

import com.example.ydsport.utils.HttpUtils;

class FetchDetailRunnable implements Runnable {
   final String query;
   final NearbyDetailAct detailAct;

   FetchDetailRunnable(NearbyDetailAct detailAct, String query) {
      this.detailAct = detailAct;
      this.query = query;
   }

   public void run() {
      String response = HttpUtils.get(this.detailAct, this.query);
      System.out.println("iiiiiiiiiiiiiiiiiiiiiiiiii" + response);
      Message msg = this.detailAct.handler.obtainMessage();
      msg.obj = response;
      this.detailAct.handler.sendMessage(msg);
   }
}
