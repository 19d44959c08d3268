/*
 * Main-thread handler that rebuilds NearByMyFriend's friend list from the response string in
 * msg.obj. It clears the list, lets parseResponse refill it, refreshes the adapter and closes the
 * loading dialog.
 */
package com.example.ydsport.activity.nearby;

import android.os.Handler;
import android.os.Message;

import com.example.ydsport.utils.LogUtil;

class FriendMessageHandler extends Handler
{
    final NearByMyFriend activity;

    FriendMessageHandler(NearByMyFriend activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        String response = (String) msg.obj;
        LogUtil.log("--------response-------------" + response);
        activity.friendList.clear();
        activity.parseResponse(response);
        activity.friendAdapter.notifyDataSetChanged();
        activity.loadingDialog.dismiss();
    }
}
