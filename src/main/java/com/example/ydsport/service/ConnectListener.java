/*
 * Socket event listener that starts ConnectTask on a new thread, so the service's onConnected runs
 * off the socket's callback thread.
 */
package com.example.ydsport.service;

import com.github.nkzawa.emitter.Emitter;

class ConnectListener implements Emitter.Listener {
    final NearByImSeivice service;

    ConnectListener(NearByImSeivice service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        (new Thread(new ConnectTask(this))).start();
    }
}
