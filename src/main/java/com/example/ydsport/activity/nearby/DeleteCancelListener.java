/*
 * Closes the shared confirm dialog when the user cancels deleting a chat record, leaving the list
 * and the stored chat ids untouched.
 */
package com.example.ydsport.activity.nearby;

import android.view.View;

import com.example.ydsport.utils.DialogUtil;

class DeleteCancelListener implements View.OnClickListener
{
    final ImItemLongClickListener owner;

    DeleteCancelListener(ImItemLongClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        DialogUtil.getDialog(owner.activity).cancel();
    }
}
