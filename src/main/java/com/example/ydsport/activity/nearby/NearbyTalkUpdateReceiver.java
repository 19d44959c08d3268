/*
 * Keeps Neartalk's conversation list and cfCountView in step with broadcasts. On "im" it empties
 * imList and itemList, calls loadData to rebuild them and refreshes the adapter. On "cf_friend" it
 * reads a CFflagCount object stored under the name Count in ApiConfig.storeDir and shows its
 * count, hiding the view when the count is 0.
 */
package com.example.ydsport.activity.nearby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.ydsport.bean.CFflagCount;
import com.example.ydsport.utils.FileStore;
import com.example.ydsport.utils.ApiConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamCorruptedException;

class NearbyTalkUpdateReceiver extends BroadcastReceiver
{
    final Neartalk activity;

    NearbyTalkUpdateReceiver(Neartalk activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("im"))
        {
            // Both lists are emptied first, so loadData starts from empty lists.
            activity.imList.clear();
            activity.itemList.clear();
            activity.loadData();
            activity.imAdapter.notifyDataSetChanged();
        }
        else if (intent.getAction().equals("cf_friend"))
        {
            try
            {
                activity.cfFlagCount = (CFflagCount) FileStore
                        .readObject(ApiConfig.storeDir,
                                "Count");
                // A missing or unreadable file only prints the error, and a null object is
                // skipped; either way cfCount and the view keep their previous state.
                if (activity.cfFlagCount != null)
                {
                    activity.cfCount = activity.cfFlagCount.getCfCount();
                    if (activity.cfCount != 0)
                    {
                        activity.cfCountView.setVisibility(View.VISIBLE);
                        // The text comes from the stored object, e.g. a count of 3 shows "3".
                        activity.cfCountView.setText(""
                                + activity.cfFlagCount.getCfCount());
                    }
                    else
                    {
                        activity.cfCountView.setVisibility(View.GONE);
                    }

                }
            }
            catch (StreamCorruptedException e)
            {
                e.printStackTrace();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
