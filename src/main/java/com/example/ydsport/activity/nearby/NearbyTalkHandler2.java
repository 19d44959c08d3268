package com.example.ydsport.activity.nearby;

import android.os.Handler;
import android.os.Message;

/**
 * The main-thread side of FetchMessageTask. Any message closes the progress dialog, and only 1101
 * reaches handleResult, so 1102 only dismisses.
 */
class NearbyTalkHandler2 extends Handler
{
    final Neartalk activity;

    NearbyTalkHandler2(Neartalk activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
        switch (msg.what)
        {
            case 1101:
                int RtCode = msg.arg1;
                String Msg = (String) msg.obj;
                activity.handleResult(Msg, RtCode);

                break;
        }

    }

}
