package com.example.ydsport.activity.nearby;

import android.view.View;

import com.example.ydsport.utils.DialogUtil;

/**
 * Cancels DialogUtil's dialog for this activity. It has the same effect as DialogCancelListener.
 */
class CancelDialogListener implements View.OnClickListener
{
    final Neartalk activity;

    CancelDialogListener(Neartalk activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        DialogUtil.getDialog(activity).cancel();
    }
}
