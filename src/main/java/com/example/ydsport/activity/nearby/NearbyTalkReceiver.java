/*
 * Broadcast receiver for the NearbyTalk chat screen that branches on the intent action. It sends
 * each image picked in SelectedImages and then resets that shared selection, reloads and sorts the
 * messages for the current friend from the local database, or cancels notification 1. The "off"
 * and "duan" actions do nothing.
 */
package com.example.ydsport.activity.nearby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.ydsport.activity.cf.SelectedImages;
import com.example.ydsport.utils.BitmapUtil;
import com.example.ydsport.utils.ImComparator;

import java.util.Collections;

class NearbyTalkReceiver extends BroadcastReceiver
{
    final NearbyTalk activity;

    NearbyTalkReceiver(NearbyTalk activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("com.nearbytalk.sendimage.im"))
        {
            // Each selected path is decoded and sent on its own; an image that throws is logged
            // and skipped, and the selection is reset after the loop.
            SelectedImages.path.clear();
            for (int i = 0; i < SelectedImages.selectItems.size(); i++)
            {
                try
                {
                    activity.sendImage(BitmapUtil
                            .decodeFile(SelectedImages.selectItems.get(i)));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            SelectedImages.path.clear();
            SelectedImages.selectItems.clear();
            SelectedImages.count = 0;
        }
        else if (intent.getAction().equals("off"))
        {
        }
        else if (intent.getAction().equals("lixian"))
        {
            activity.messages.clear();
            // friendId must parse as an int, or this line throws.
            activity.messages
                    .addAll(activity.app.getImDb().queryMessages(Integer.parseInt(activity.friendId),
                            0));
            Collections.sort(activity.messages, new ImComparator());
            activity.adapter.notifyDataSetChanged();
            // Selecting at getCount, one past the last row, scrolls to the end; ScrollToBottomTask
            // repeats this 500 ms later on talkHandler.
            activity.listView.setSelection(activity.adapter.getCount());

            activity.talkHandler.postDelayed(new ScrollToBottomTask(this), 500);
        }
        else if (intent.getAction().equals("notifition"))
        {
            activity.notificationManager.cancel(1);
        }
        else if (intent.getAction().equals("duan"))
        {

        }
    }
}
