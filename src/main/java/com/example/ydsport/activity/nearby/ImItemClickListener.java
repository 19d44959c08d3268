/*
 * Routes a tap on a conversation row in Neartalk. Rows whose sender id equals the user id plus one
 * of three fixed offsets open MeMyAllMessageActivity with key 2 or 1, or go to
 * Neartalk.handleNoticeClick. Any other row opens NearbyTalk with the chat name, the other party's
 * id and the logo. Every branch clears the row's unread count through imDao and broadcasts refresh
 * actions so that other screens reload.
 */
package com.example.ydsport.activity.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.ydsport.activity.me.MeMyAllMessageActivity;
import com.example.ydsport.utils.Application_ttd;

class ImItemClickListener implements AdapterView.OnItemClickListener
{
    final Neartalk activity;

    ImItemClickListener(Neartalk activity)
    {
        this.activity = activity;
    }

    /**
     * position counts list header views, so the header count is subtracted before indexing imList.
     * userId must parse as an int, or every click throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Special senders are identified by fixed offsets from the current user id
        if (activity.imList.get(position - activity.listView.getHeaderViewsCount())
                .getSenderUserId() == Integer
                .parseInt(Application_ttd.getInstance().userId)
                + 1002)
        {
            // With userId "500", sender 1502 takes this branch, 1501 the next and 1517 the third.
            // setIsNew(0) marks the row read in memory; the stored unread count is cleared
            // separately below.
            activity.imList.get(position - activity.listView.getHeaderViewsCount())
                    .setIsNew(0);
            Intent intent = new Intent(activity,
                    MeMyAllMessageActivity.class);
            Bundle bundle = new Bundle();
            // The key value tells MeMyAllMessageActivity which branch started it: 2 here and 1 in
            // the next branch.
            bundle.putInt("key", 2);
            intent.putExtras(bundle);
            activity.startActivity(intent);

            activity.imDao.clearUnread(activity.imList
                    .get(position - activity.listView.getHeaderViewsCount())
                    .getChatUserId());
            // These broadcasts follow the clearUnread call, so a receiver that reloads on "im"
            // reads the cleared count.
            activity.sendBroadcast(new Intent("im"));
            activity.sendBroadcast(new Intent("notifition"));
            activity.sendBroadcast(new Intent("allMess"));
        }
        else if (activity.imList.get(position - activity.listView.getHeaderViewsCount())
                .getSenderUserId() == Integer
                .parseInt(Application_ttd.getInstance().userId)
                + 1001)
        {
            activity.imList.get(position - activity.listView.getHeaderViewsCount())
                    .setIsNew(0);
            Intent intent = new Intent(activity,
                    MeMyAllMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 1);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.imDao.clearUnread(activity.imList
                    .get(position - activity.listView.getHeaderViewsCount())
                    .getChatUserId());
            activity.sendBroadcast(new Intent("im"));
            activity.sendBroadcast(new Intent("notifition"));
            activity.sendBroadcast(new Intent("allMess"));
            // Only this branch and the next reset the app-wide noticeCount; the key-2 branch
            // leaves it unchanged.
            Application_ttd.getInstance().noticeCount = 0;
        }
        else if (activity.imList.get(position - activity.listView.getHeaderViewsCount())
                .getSenderUserId() == Integer
                .parseInt(Application_ttd.getInstance().userId)
                + 1017)
        {
            activity.imList.get(position - activity.listView.getHeaderViewsCount())
                    .setIsNew(0);
            // No activity is started here; handleNoticeClick on Neartalk decides what follows.
            activity.handleNoticeClick();
            activity.imDao.clearUnread(activity.imList
                    .get(position - activity.listView.getHeaderViewsCount())
                    .getChatUserId());
            activity.sendBroadcast(new Intent("im"));
            activity.sendBroadcast(new Intent("notifition"));
            activity.sendBroadcast(new Intent("allMess"));
            Application_ttd.getInstance().noticeCount = 0;
        }
        else
        {
            // Ordinary conversation: the chat screen receives name, id and logo as strings in the
            // extras bundle.
            Intent intent = new Intent(activity, NearbyTalk.class);

            Bundle bundle = new Bundle();

            activity.imDao.clearUnread(activity.imList
                    .get(position - activity.listView.getHeaderViewsCount())
                    .getChatUserId());

            // "im" is sent before the extras are built, while "notifition" and "allMess" are sent
            // around startActivity below.
            activity.sendBroadcast(new Intent("im"));

            bundle.putString(
                    "name",
                    activity.imList.get(position
                            - activity.listView.getHeaderViewsCount())
                            .getChatName());
            // If the receiver is the current user, the partner is the sender; e.g. receiver 500
            // with userId "500" puts the sender's id under "id".
            if (("" + activity.imList.get(position
                    - activity.listView.getHeaderViewsCount())
                    .getReceiverUserId())
                    .equals(Application_ttd.getInstance().userId))
            {
                bundle.putString(
                        "id",
                        ""
                                + activity.imList.get(position
                                        - activity.listView.getHeaderViewsCount())
                                .getSenderUserId());
            }
            else
            {
                bundle.putString(
                        "id",
                        ""
                                + activity.imList.get(position
                                        - activity.listView.getHeaderViewsCount())
                                .getReceiverUserId());
            }
            // Concatenating with "" turns a null logo into the text "null" instead of a null
            // extra.
            bundle.putString(
                    "logo",
                    ""
                            + activity.imList.get(position
                                    - activity.listView.getHeaderViewsCount())
                            .getChatLogo());

            intent.putExtras(bundle);
            activity.sendBroadcast(new Intent("notifition"));
            activity.startActivity(intent);
            activity.sendBroadcast(new Intent("allMess"));
        }
    }
}
