/*
 * Socket event listener that passes its arguments to ReconnectTask on a new thread, keeping the
 * reconnect work off the callback thread.
 */
package com.example.ydsport.service;

import com.github.nkzawa.emitter.Emitter;

class ReconnectListener implements Emitter.Listener {
    final NearByImSeivice service;

    ReconnectListener(NearByImSeivice service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        (new Thread(new ReconnectTask(this, args))).start();
    }
}
