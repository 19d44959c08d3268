/*
 * Posts the given payload to ApiConfig.FRIENDS_URL and forwards the raw response string, unparsed,
 * in msg.obj to the activity's responseHandler, leaving what at 0.
 */
package com.example.ydsport.activity.nearby;

import android.os.Message;

import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.HttpUtils;

class FriendRequestTask implements Runnable
{
    final NearByMyFriend activity;
    final String payload;

    FriendRequestTask(NearByMyFriend activity, String payload)
    {
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run()
    {
        String response = HttpUtils.post(activity, ApiConfig.FRIENDS_URL, payload);
        Message msgObj = activity.responseHandler.obtainMessage();
        msgObj.obj = response;
        activity.responseHandler.sendMessage(msgObj);
    }
}
