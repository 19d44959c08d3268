/*
 * Socket event listener that hands its arguments to ForceLogoutTask on a new thread, so the logout
 * work runs off the socket's callback thread.
 */
package com.example.ydsport.service;

import com.github.nkzawa.emitter.Emitter;

class OfflineListener implements Emitter.Listener {
    final NearByImSeivice service;

    OfflineListener(NearByImSeivice service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        (new Thread(new ForceLogoutTask(this, args))).start();
    }
}
