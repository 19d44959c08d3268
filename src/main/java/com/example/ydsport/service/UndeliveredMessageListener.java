/*
 * Socket.IO listener for the reply with queued messages. It hands each event's args to a new
 * UndeliveredMessageTask thread, away from the socket thread.
 */
package com.example.ydsport.service;

import com.github.nkzawa.emitter.Emitter;

class UndeliveredMessageListener implements Emitter.Listener {
    final NearByImSeivice service;

    UndeliveredMessageListener(NearByImSeivice service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        (new Thread(new UndeliveredMessageTask(this, args))).start();
    }
}
