/*
 * Button listener whose only effect is to cancel the dialog that DialogUtil holds for a Neartalk
 * activity.
 */
package com.example.ydsport.activity.nearby;

import android.view.View;

import com.example.ydsport.utils.DialogUtil;

class DialogCancelListener implements View.OnClickListener
{
    final Neartalk activity;

    DialogCancelListener(Neartalk activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        DialogUtil.getDialog(activity).cancel();
    }
}
