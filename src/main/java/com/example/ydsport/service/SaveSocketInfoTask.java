/*
 * Registers this client with the server by posting the device token, IMEI, numeric user id and
 * user name to SAVE_INFO_URL. The raw reply is then passed to the service's connectHandler, whose
 * handler calls onClientInfoSaved.
 */
package com.example.ydsport.service;

import android.os.Message;

import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.DeviceTokenUtil;
import com.example.ydsport.utils.HttpUtils;
import com.example.ydsport.utils.LogUtil;
import com.example.ydsport.utils.SocketInfoBuilder;

class SaveSocketInfoTask implements Runnable {
    final NearByImSeivice service;

    SaveSocketInfoTask(NearByImSeivice service) {
        this.service = service;
    }

    public void run() {
        String queryUrl = ApiConfig.SAVE_INFO_URL + "?userid=" + Application_ttd.getInstance().userId + "&deviceType=1&deviceToken=&userName=" + Application_ttd.getInstance().userName + "&DEBUG=0";
        System.out.println("------------kehuduan-----------");
        // userId goes through Integer.parseInt, so an empty or non-numeric id throws
        // NumberFormatException here, and connectHandler is never messaged.
        String response = HttpUtils.post(this.service, ApiConfig.SAVE_INFO_URL, SocketInfoBuilder.build(DeviceTokenUtil.getToken(this.service), Application_ttd.getInstance().getImei(this.service), Integer.parseInt(Application_ttd.getInstance().userId), 1, "", Application_ttd.getInstance().userName, 1));
        LogUtil.log("----------------Socket-------------" + response);
        System.out.println("---------------lianjie------");
        // Routing through connectHandler moves the onClientInfoSaved call onto that handler's
        // thread; the message is sent even when the reply is null.
        Message message = this.service.connectHandler.obtainMessage();
        message.obj = response;
        this.service.connectHandler.sendMessage(message);
    }
}
