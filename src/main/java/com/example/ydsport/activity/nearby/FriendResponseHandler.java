/*
 * Applies a friends response from msg.obj to NearByMyFriend after dismissing the dialog. The list
 * is cleared only when isRefresh is set; otherwise parseResponse adds to the rows already shown.
 * The adapter is then notified.
 */
package com.example.ydsport.activity.nearby;

import android.os.Handler;
import android.os.Message;

import com.example.ydsport.utils.LogUtil;

class FriendResponseHandler extends Handler
{
    final NearByMyFriend activity;

    FriendResponseHandler(NearByMyFriend activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        activity.loadingDialog.dismiss();
        String response = (String) msg.obj;
        LogUtil.log("--------response-------------" + response);
        System.out.println("--------response-------------" + response);

        if (activity.isRefresh)
        {
            activity.friendList.clear();
        }
        activity.parseResponse(response);
        activity.friendAdapter.notifyDataSetChanged();
    }
}
