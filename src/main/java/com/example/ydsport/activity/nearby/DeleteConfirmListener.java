/*
 * Deletes one conversation after the user confirms in the long-press dialog. It works out the
 * other party's id, removes it from the chat-id list stored in a file under ApiConfig.storeDir,
 * and saves the result to both the application singleton and that file. It then clears the chat's
 * unread count, sends refresh broadcasts and finally closes the dialog. Read and write failures
 * are only printed, so the later steps still run.
 */
package com.example.ydsport.activity.nearby;

import android.content.Intent;
import android.view.View;

import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.StringListUtil;
import com.example.ydsport.utils.DialogUtil;
import com.example.ydsport.utils.FileStore;
import com.example.ydsport.utils.ApiConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamCorruptedException;

class DeleteConfirmListener implements View.OnClickListener
{
    final ImItemLongClickListener owner;
    /**
     * Adapter position as the ListView reports it, header views included; getHeaderViewsCount is
     * subtracted before each imList lookup.
     */
    final int position;

    DeleteConfirmListener(ImItemLongClickListener owner, int pos)
    {
        this.owner = owner;
        this.position = pos;
    }

    @Override
    public void onClick(View v)
    {
        // The other party is the receiver unless the receiver is the current user, in which case
        // it is the sender; e.g. receiver 7 with userId "7" switches to the sender id.
        String chatId = "" + owner.activity.imList.get(position - owner.activity.listView.getHeaderViewsCount()).getReceiverUserId();
        if (chatId.equals(Application_ttd.getInstance().userId))
        {
            chatId = "" + owner.activity.imList.get(position - owner.activity.listView.getHeaderViewsCount()).getSenderUserId();
        }

        // Stays empty if the file cannot be read, and is passed to StringListUtil.remove as it is.
        String imKey = "";
        try
        {
            imKey = (String) FileStore.readObject(ApiConfig.storeDir, Application_ttd.getInstance().userId + "IM");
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
        // The singleton gets the new list before it is saved, so the in-memory copy changes even
        // when saving fails.
        Application_ttd.getInstance().chatUserIds = StringListUtil.remove(imKey, chatId);

        try
        {
            FileStore.saveObject(ApiConfig.storeDir, Application_ttd.getInstance().userId + "IM",
                    Application_ttd.getInstance().chatUserIds);
        }
        catch (FileNotFoundException e1)
        {
            e1.printStackTrace();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        owner.activity.imDao.clearUnread(owner.activity.imList.get(position - owner.activity.listView.getHeaderViewsCount()).getChatUserId());
        // All three broadcasts follow the database update, so a receiver that reloads on "im",
        // such as NearbyTalkUpdateReceiver, sees the cleared count.
        owner.activity.sendBroadcast(new Intent("im"));
        owner.activity.sendBroadcast(new Intent("notifition"));
        owner.activity.sendBroadcast(new Intent("allMess"));

        DialogUtil.getDialog(owner.activity).cancel();
    }
}
