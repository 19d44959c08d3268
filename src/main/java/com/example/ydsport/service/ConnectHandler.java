/*
 * Receives the server reply posted by SaveSocketInfoTask and, on this handler's thread, tells the
 * service that client info was saved; the reply text itself is not used.
 */
package com.example.ydsport.service;

import android.os.Handler;
import android.os.Message;

class ConnectHandler extends Handler {
    final NearByImSeivice service;

    ConnectHandler(NearByImSeivice service) {
        this.service = service;
    }

    public void handleMessage(Message msg) {
        String response = (String)msg.obj;
        this.service.onClientInfoSaved();
    }
}
