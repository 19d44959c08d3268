/*
 * Fetches notices for the current user with an HTTP GET and hands the outcome to Neartalk's
 * handler. A reply that parses as JSON becomes message 1101, carrying RtCode in arg1 and Msg in
 * obj. A reply that is not valid JSON becomes the empty message 1102.
 */
package com.example.ydsport.activity.nearby;

import android.os.Message;

import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.HttpUtils;
import com.example.ydsport.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FetchMessageTask implements Runnable
{
    final Neartalk activity;

    FetchMessageTask(Neartalk activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        String msg_back_data = HttpUtils.get(activity, ApiConfig.NOTICE_URL + Application_ttd.getInstance().userId);
        LogUtil.log("----response----" + msg_back_data);
        try
        {
            JSONObject jsonObject = new JSONObject(msg_back_data);
            // optInt and optString return 0 and an empty string for missing keys, so JSON without
            // these keys still produces 1101.
            int rtCode = jsonObject.optInt("RtCode");
            String message = jsonObject.optString("Msg");
            Message msgObject = activity.handler.obtainMessage();
            msgObject.arg1 = rtCode;
            msgObject.obj = message;
            msgObject.what = 1101;
            activity.handler.sendMessage(msgObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1102);
        }
    }
}
