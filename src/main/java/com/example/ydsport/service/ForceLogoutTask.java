/*
 * Handles a forced-logout socket event on the thread started by OfflineListener. A toast is always
 * queued on the main thread first. Only when the event's IMIE field equals this device's IMEI is
 * the local session torn down. Teardown logs out, clears the login in Application_ttd, cancels its
 * pending handler task, writes null over the stored logindto, shuts the socket and drops the
 * SocketManager singleton. It then sets the app's loggedOut flag and broadcasts "xiaxian".
 */
package com.example.ydsport.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.example.ydsport.socket.SocketManager;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.FileStore;
import com.example.ydsport.utils.LogoutUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ForceLogoutTask implements Runnable {
    final OfflineListener listener;
    final Object[] args;

    ForceLogoutTask(OfflineListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    public void run() {
        // A Handler on the main looper is needed because a Toast cannot be shown from this plain
        // worker thread; it is stored on the service as mainHandler.
        this.listener.service.mainHandler = new Handler(Looper.getMainLooper());
        this.listener.service.mainHandler.post(new ShowOfflineToast(this));
        // args[0] must be a JSONObject; its IMIE field is read below, and a missing field ends the
        // task after only the toast.
        JSONObject message = (JSONObject)this.args[0];
        System.out.println("--------logput--------------" + message.toString());
        System.out.println("---------------------------------token---------");

        try {
            // another device logged in with this account: drop the local session
            if (message.getString("IMIE").equals(Application_ttd.getInstance().getImei(this.listener.service))) {
                LogoutUtil.logout(this.listener.service);
                Application_ttd.getInstance().clearLogin();
                Application_ttd.getInstance().getHandler().removeCallbacks(Application_ttd.getInstance().getPendingTask());

                try {
                    // Writing null over the logindto entry clears the saved login; write failures
                    // are only logged and the teardown continues.
                    FileStore.saveObject(ApiConfig.storeDir, "logindto", null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The socket is disconnected and closed before SocketManager.instance is set to
                // null, so the dropped instance is not left open.
                SocketManager.get().disconnect();
                SocketManager.get().close();
                SocketManager.instance = null;
                // loggedOut is set before the "xiaxian" broadcast, so receivers of that intent
                // already see the flag.
                this.listener.service.app.loggedOut = true;
                this.listener.service.sendBroadcast(new Intent("xiaxian"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
