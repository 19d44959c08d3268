/*
 * Socket.IO listener for incoming messages. Each event's args go to a new IncomingMessageTask on
 * its own thread, so the socket's event thread is not held up.
 */
package com.example.ydsport.service;

import com.github.nkzawa.emitter.Emitter;

class MessageListener implements Emitter.Listener {
    final NearByImSeivice service;

    MessageListener(NearByImSeivice service) {
        this.service = service;
    }

    @Override
    public void call(Object... args) {
        (new Thread(new IncomingMessageTask(this, args))).start();
    }
}
