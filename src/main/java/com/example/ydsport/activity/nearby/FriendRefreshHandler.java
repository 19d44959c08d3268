/*
 * Ends the pull-to-refresh animation on message 1, which ScheduledRefreshTask sends after its
 * one-second sleep; other codes are ignored.
 */
package com.example.ydsport.activity.nearby;

import android.os.Handler;
import android.os.Message;

class FriendRefreshHandler extends Handler
{
    final NearByMyFriend activity;

    FriendRefreshHandler(NearByMyFriend activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.refreshListView.onRefreshComplete();
                break;
        }
    }
}
