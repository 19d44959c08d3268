/*
 * Keeps the app's IM link open. onCreate takes the shared socket from SocketManager and adds
 * listeners for connect, reconnect, offline and the two message events, and onDestroy removes them
 * and frees the alert player. On connect, a logged-in user's device is registered through
 * SaveSocketInfoTask, and onClientInfoSaved then asks for queued messages. Received messages
 * travel through listener threads to notifyHandler, and playAlert sounds the alert only when no
 * earlier playback is still marked as running.
 */
package com.example.ydsport.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.example.ydsport.R;
import com.example.ydsport.bean.IM;
import com.example.ydsport.socket.SocketManager;
import com.example.ydsport.utils.Application_ttd;
import com.github.nkzawa.socketio.client.Socket;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM service: listens on the realtime socket, registers the device, receives and notifies messages.
 */
public class NearByImSeivice extends Service {
    Application_ttd app;
    Handler notifyHandler;
    Handler connectHandler;
    Handler mainHandler;
    MediaPlayer mediaPlayer;
    /**
     * playAlert clears this when it starts the sound. While it is false, further playAlert calls
     * do nothing, so a burst of messages does not restart the alert.
     */
    boolean soundDone = true;
    String messageEvent = "messageV1";
    int messageCount = 0;
    String voicePathPrefix;
    private Socket socket;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = Application_ttd.getInstance();
        notifyHandler = new NotifyHandler(this);
        connectHandler = new ConnectHandler(this);
        mainHandler = new Handler(Looper.getMainLooper());
        mediaPlayer = MediaPlayer.create(this, R.raw.system);
        // Voice messages live under ydsport/yuyin in the root of external storage.
        voicePathPrefix = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "ydsport" + File.separator + "yuyin";
        ConnectListener connectListener = new ConnectListener(this);
        socket = SocketManager.get();
        socket.on(Socket.EVENT_CONNECT, connectListener);
        socket.on(Socket.EVENT_RECONNECT, new ReconnectListener(this));
        socket.on("offline", new OfflineListener(this));
        socket.on("messageV1", new MessageListener(this));
        socket.on("undeleveriedmessageV1", new UndeliveredMessageListener(this));
        // SocketManager already connects; a socket that connected before the listeners were on
        // gets the connect handling here.
        if (socket.connected()) {
            connectListener.call();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // off(event) removes every listener for that event, including any added elsewhere on this
        // shared socket. The socket itself stays connected, because SocketManager owns it.
        socket.off(Socket.EVENT_CONNECT).off(Socket.EVENT_RECONNECT).off("offline").off("messageV1")
                .off("undeleveriedmessageV1");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Registers this device for the logged-in user; ConnectHandler gets the answer. */
    void onConnected() {
        // An empty userId means nobody is logged in, so the device is not registered.
        if (app.userId != null && app.userId.length() > 0) {
            // run() is called directly, so the task runs on the caller's thread, not on a new one.
            new SaveSocketInfoTask(this).run();
        }
    }

    /** Asks the server for the messages queued while this user was offline. */
    void onClientInfoSaved() {
        JSONObject json = new JSONObject();
        try {
            // A userId that is not numeric leaves json empty, and the request is still emitted
            // without a userid.
            json.put("userid", Integer.parseInt(app.userId));
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        socket.emit("undeleveriedmessageV1", json);
    }

    void playAlert() {
        if (soundDone && mediaPlayer != null) {
            soundDone = false;
            // The completion listener is set again before every start.
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mediaPlayer.start();
        }
    }

    void loadSenderInfo(String url, IM im) {
        // The avatar download runs on its own thread, and FetchAvatarTask carries the message on
        // from there.
        new Thread(new FetchAvatarTask(this, url, im)).start();
    }

    void loadSenderInfoWithoutLogo(String url, IM im) {
        // Sends the message straight to notifyHandler with no avatar fetch; url is not used.
        Message message = notifyHandler.obtainMessage();
        message.obj = im;
        notifyHandler.sendMessage(message);
    }
}
