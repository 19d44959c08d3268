/*
 * Runnable started by ConnectListener; it logs a marker and calls onConnected on the service
 * reached through the listener.
 */
package com.example.ydsport.service;

class ConnectTask implements Runnable {
    final ConnectListener listener;

    ConnectTask(ConnectListener listener) {
        this.listener = listener;
    }

    public void run() {
        System.out.println("-------------lianjieshang----------------------");
        this.listener.service.onConnected();
    }
}
