package com.example.ydsport.activity.nearby;

import android.view.View;

import com.example.ydsport.utils.DialogUtil;

/**
 * Has the same effect as the other cancel listeners: it only closes DialogUtil's dialog.
 */
class CloseDialogListener implements View.OnClickListener
{
    final Neartalk activity;

    CloseDialogListener(Neartalk activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        DialogUtil.getDialog(activity).cancel();
    }
}
