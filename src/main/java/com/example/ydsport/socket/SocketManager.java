/*
 * Creates one shared Socket.IO client on first use, with the current userId in its query, and
 * starts connecting it. close disconnects it and clears the field, so the next get builds a new
 * one. Both methods lock on the class, so two callers never build two sockets.
 */
package com.example.ydsport.socket;

import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.LogUtil;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

/**
 * The one realtime socket of the logged-in user (query userid=...).
 */
public class SocketManager {

	public static Socket instance;

	/** The connected or connecting socket; created on first use. */
	public static synchronized Socket get() {
		if (instance == null) {
			IO.Options options = new IO.Options();
			// forceNew makes a new connection manager instead of reusing a cached one for the same
			// address.
			options.forceNew = true;
			// userId is read only here. After another user logs in, close must run before get, or
			// the socket keeps the old id. An empty userId gives the query "userid=".
			options.query = "userid=" + Application_ttd.getInstance().userId;
			// straight to WebSocket: events sent while polling upgrades to WebSocket can be lost
			options.transports = new String[] { "websocket" };
			try {
				instance = IO.socket(ApiConfig.SOCKET_URL, options);
			} catch (Exception e) {
				LogUtil.log("socket", "" + e);
				// Creation failure becomes an unchecked exception and instance stays null, so the
				// next get tries again.
				throw new IllegalStateException(e);
			}
			// connect returns at once, so the socket handed back may still be connecting.
			instance.connect();
		}
		return instance;
	}

	/** Disconnects and forgets the socket. */
	public static synchronized void close() {
		if (instance != null) {
			instance.disconnect();
			instance = null;
		}
	}
}
