package com.example.ydsport.activity.nearby;

import android.os.Message;

import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.HttpUtils;

/**
 * Posts payload over HTTP and forwards the raw response string to responseHandler.
 */
class FriendRequestTask implements Runnable
{
    final NearByMyFriend friend;
    final String payload;

    FriendRequestTask(NearByMyFriend outerInstance, String payload)
    {
        this.friend = outerInstance;
        this.payload = payload;
    }

    @Override
    public void run()
    {
        String response = HttpUtils.post(friend, ApiConfig.FRIENDS_URL, payload);
        Message msgObj = friend.responseHandler.obtainMessage();
        msgObj.obj = response;
        friend.responseHandler.sendMessage(msgObj);
    }
}
