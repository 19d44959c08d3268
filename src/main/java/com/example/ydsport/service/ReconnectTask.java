/*
 * Handles a reconnect event by logging its first argument, which must be non-null, and running the
 * service's onConnected, the same step ConnectTask takes.
 */
package com.example.ydsport.service;

class ReconnectTask implements Runnable {
    final ReconnectListener listener;
    final Object[] args;

    ReconnectTask(ReconnectListener listener, Object[] args) {
        this.listener = listener;
        this.args = args;
    }

    public void run() {
        System.out.println("================reconnect==============" + this.args[0].toString());
        this.listener.service.onConnected();
    }
}
