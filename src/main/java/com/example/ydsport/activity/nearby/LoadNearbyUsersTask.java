/*
 * Requests one page of nearby users on a worker thread, using the activity's offset, gender and
 * area, and reports back through its handler. A refresh reports success as what 2 and failure as
 * 1, and a load-more reports success as 4 and failure as 3. On success msg.obj holds the list of
 * NbLstMsgDto. A null response, a nonzero RtCode or any exception while parsing counts as failure.
 */
package com.example.ydsport.activity.nearby;

import android.os.Message;

import com.example.ydsport.bean.NbLstMsgDto;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.HttpUtils;
import com.example.ydsport.utils.LogUtil;
import com.example.ydsport.utils.RequestBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadNearbyUsersTask implements Runnable {
   final boolean refresh;
   final NearbyMainActivity mainActivity;

   LoadNearbyUsersTask(NearbyMainActivity mainActivity, boolean refresh) {
      this.mainActivity = mainActivity;
      this.refresh = refresh;
   }

   public void run() {
      // offset is read at request time; NearbyMainHandler advances it only after a success is
      // posted back.
      String response = HttpUtils.post(this.mainActivity.context, ApiConfig.NEARBY_USERS_URL, RequestBuilder.build(Application_ttd.getInstance().getImei(this.mainActivity.context), Application_ttd.getInstance().getUser(this.mainActivity), 23, 1, this.mainActivity.offset, this.mainActivity.gender, this.mainActivity.area, 0));
      LogUtil.debug("-------resquest------" + response);
      if(response != null) {
         try {
            ArrayList users = new ArrayList();
            JSONObject json = new JSONObject(response);
            // RtCode 0 is the only success code; optInt gives 0 when the field is missing, so a
            // body without RtCode is also read as success.
            if(json.optInt("RtCode") == 0) {
               JSONArray usersArray = json.getJSONArray("Users");
               int i = 0;

               while(true) {
                  // The loop ends by posting the complete list once every entry is converted; an
                  // empty Users array posts an empty list.
                  if(i >= usersArray.length()) {
                     Message msg = this.mainActivity.handler.obtainMessage();
                     if(this.refresh) {
                        msg.what = 2;
                     } else {
                        msg.what = 4;
                     }

                     msg.obj = users;
                     this.mainActivity.handler.sendMessage(msg);
                     break;
                  }

                  users.add(new NbLstMsgDto(usersArray.getJSONObject(i)));
                  ++i;
               }
            } else if(this.refresh) {
               this.mainActivity.handler.sendEmptyMessage(1);
            } else {
               this.mainActivity.handler.sendEmptyMessage(3);
            }
         } catch (Exception e) {
            // If one entry fails to convert, the whole page is discarded and only the failure code
            // is sent.
            e.printStackTrace();
            if(this.refresh) {
               this.mainActivity.handler.sendEmptyMessage(1);
            } else {
               this.mainActivity.handler.sendEmptyMessage(3);
            }

         }
      } else if(this.refresh) {
         this.mainActivity.handler.sendEmptyMessage(1);
      } else {
         this.mainActivity.handler.sendEmptyMessage(3);
      }

   }
}
