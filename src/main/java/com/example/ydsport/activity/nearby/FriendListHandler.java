/*
 * Main-thread handler that applies paged friend-list results to NearByMyFriend. Every case first
 * dismisses the loading dialog and ends the pull-to-refresh state. Case 2 replaces the list with a
 * first page and case 4 appends a further page; both then push friendList into the adapter. Cases
 * 1 and 3 only show a toast. pageOffset grows by 10 for each page applied.
 */
package com.example.ydsport.activity.nearby;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

class FriendListHandler extends Handler
{
    final NearByMyFriend activity;

    FriendListHandler(NearByMyFriend activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Case 1 is a failure and leaves pageOffset as it is.
            case 1:
                activity.loadingDialog.dismiss();
                activity.refreshListView.onRefreshComplete();
                Toast.makeText(activity.context, "获取数据失败", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2:
                activity.loadingDialog.dismiss();
                activity.refreshListView.onRefreshComplete();
                // Here the offset grows whatever the page holds; from 0 it becomes 10 even for an
                // empty page.
                activity.pageOffset = activity.pageOffset + 10;
                ArrayList firstPage = (ArrayList) msg.obj;
                // A null or empty page yields a fresh empty list, so friendList is never null
                // after this case.
                if (firstPage != null && firstPage.size() > 0)
                {
                    activity.friendList = firstPage;
                }
                else
                {
                    activity.friendList = new ArrayList<>();
                }
                // setData comes first so that the adapter holds the newly assigned list object and
                // not the old one.
                activity.friendAdapter.setData(activity.friendList);
                activity.friendAdapter.notifyDataSetChanged();
                break;
            case 3:

                activity.loadingDialog.dismiss();
                activity.refreshListView.onRefreshComplete();
                Toast.makeText(activity.context, "获取数据失败", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 4:

                activity.loadingDialog.dismiss();
                activity.refreshListView.onRefreshComplete();
                ArrayList nextPage = (ArrayList) msg.obj;
                // Only a non-empty page moves the offset, so offset 20 stays 20 after an empty
                // page and the no-more-data toast is shown.
                if (nextPage != null && nextPage.size() > 0)
                {
                    activity.friendList.addAll(nextPage);
                    activity.pageOffset = activity.pageOffset + 10;
                }
                else
                {
                    Toast.makeText(activity.context, "没有更多数据", Toast.LENGTH_SHORT)
                            .show();
                }
                activity.friendAdapter.setData(activity.friendList);
                activity.friendAdapter.notifyDataSetChanged();
                break;
        }
    }
}
