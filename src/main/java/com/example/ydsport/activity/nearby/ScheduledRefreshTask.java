/*
 * Blocks its thread for one second, then sends message 1 to refreshHandler so that pull-to-refresh
 * ends on the handler's thread; an interrupt skips the message.
 */
package com.example.ydsport.activity.nearby;

import android.os.Message;

class ScheduledRefreshTask implements Runnable
{
    final NearByMyFriend activity;

    ScheduledRefreshTask(NearByMyFriend activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(1000);
            Message msg = activity.refreshHandler.obtainMessage();
            msg.what = 1;
            activity.refreshHandler.sendMessage(msg);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
