/*
 * Posted to the main looper by ForceLogoutTask to show its fixed long toast through the
 * application context, since a toast needs a looper thread.
 */
package com.example.ydsport.service;

import android.widget.Toast;

class ShowOfflineToast implements Runnable {
    final ForceLogoutTask task;

    ShowOfflineToast(ForceLogoutTask task) {
        this.task = task;
    }

    public void run() {
        Toast.makeText(this.task.listener.service.getApplicationContext(), "你的账号在另一个设备登陆，你被迫下线", Toast.LENGTH_LONG).show();
    }
}
