/*
 * Dialog button handler in Neartalk that opens RegistrationAthleteNew2 with the extra is_reg_self
 * set to 1, then cancels the shared dialog from DialogUtil.
 */
package com.example.ydsport.activity.nearby;

import android.content.Intent;
import android.view.View;

import com.example.ydsport.activity.login.RegistrationAthleteNew2;
import com.example.ydsport.utils.DialogUtil;

class RegisterClickListener implements View.OnClickListener
{
    final Neartalk activity;

    RegisterClickListener(Neartalk activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, RegistrationAthleteNew2.class);
        // The extra is stored as an int, so the receiving screen must read it as an int.
        intent.putExtra("is_reg_self", 1);
        activity.startActivity(intent);
        DialogUtil.getDialog(activity).cancel();
    }
}
