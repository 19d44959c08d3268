// Stand-in for the realtime chat server (socket.io at ApiConfig.SOCKET_URL): relays messageV1 with time and
// hash, keeps each receiver's messages until acked with gotmessage, replays them on undeleveriedmessageV1
// ("0" when none) and sends offline when another device registers the user.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class Realtime {
	final SocketIOServer server;
	// receiver id -> hash -> message not yet acknowledged
	final Map<String, Map<String, Map<String, Object>>> queues = new ConcurrentHashMap<>();
	final AtomicLong count = new AtomicLong();

	Realtime(int port) {
		Configuration config = new Configuration();
		config.setHostname("127.0.0.1");
		config.setPort(port);
		config.getSocketConfig().setReuseAddress(true);
		config.setMaxFramePayloadLength(16 << 20);
		config.setMaxHttpContentLength(16 << 20);
		server = new SocketIOServer(config);
		server.addConnectListener(client -> {
			String id = client.getHandshakeData().getSingleUrlParam("userid");
			if (id != null) {
				client.joinRoom(room(id));
			}
		});
		server.addEventListener("messageV1", Map.class, (client, data, ack) -> {
			Map<String, Object> msg = new LinkedHashMap<>(data);
			msg.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			msg.put("hash", sha1(msg.get("userid") + "|" + msg.get("anuserid") + "|" + msg.get("time") + "|"
					+ count.incrementAndGet() + "|" + msg.get("content")));
			String receiver = String.valueOf(msg.get("anuserid"));
			queue(receiver).put((String) msg.get("hash"), msg);
			if (ack.isAckRequested()) {
				ack.sendAckData(msg);
			}
			server.getRoomOperations(room(receiver)).sendEvent("messageV1", msg);
		});
		server.addEventListener("gotmessage", Map.class, (client, data, ack) -> {
			for (Map<String, Map<String, Object>> q : queues.values()) {
				q.remove(String.valueOf(data.get("hash")));
			}
		});
		server.addEventListener("undeleveriedmessageV1", Object.class, (client, data, ack) -> {
			Object id = data instanceof Map ? ((Map<?, ?>) data).get("userid") : null;
			replay(client, id != null ? String.valueOf(id) : client.getHandshakeData().getSingleUrlParam("userid"));
		});
	}

	void replay(SocketIOClient client, String id) {
		Map<String, Map<String, Object>> q = queue(String.valueOf(id));
		ArrayList<String> hashes;
		synchronized (q) {
			hashes = new ArrayList<>(q.keySet());
		}
		if (hashes.isEmpty()) {
			client.sendEvent("undeleveriedmessageV1", "0");
		}
		for (String hash : hashes) {
			Map<String, Object> msg = q.remove(hash);
			if (msg != null) {
				client.sendEvent("undeleveriedmessageV1", msg);
			}
		}
	}

	void offline(String id, String oldImie) {
		server.getRoomOperations(room(id)).sendEvent("offline", Collections.singletonMap("IMIE", oldImie));
	}

	Map<String, Map<String, Object>> queue(String id) {
		return queues.computeIfAbsent(id, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
	}

	static String room(String id) {
		return "user" + id;
	}

	static String sha1(String s) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
			return String.format("%040x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
