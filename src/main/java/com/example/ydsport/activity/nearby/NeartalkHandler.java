/*
 * Created in Neartalk's onCreate, so it runs on the main thread and can touch the activity's
 * views. It forwards FetchMessageTask's answer, with the text in obj and the code in arg1, to
 * handleResult.
 */
package com.example.ydsport.activity.nearby;

import android.os.Handler;
import android.os.Message;

/**
 * The main-thread side of FetchMessageTask. Any message closes the progress dialog, and only 1101
 * reaches handleResult, so 1102 only dismisses.
 */
class NeartalkHandler extends Handler
{
    final Neartalk activity;

    NeartalkHandler(Neartalk activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The dialog may be null or already closed when a message arrives, so it is checked before
        // dismissing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
        switch (msg.what)
        {
            case 1101:
                activity.handleResult((String) msg.obj, msg.arg1);

                break;
        }

    }

}
