// Stand-in for the ArenaCloud SDK's BroadcastView: camera capture and RTMP streaming belong to the
// device and a native library, so this plain view only keeps the settings and reports the states.
package com.arenacloud.broadcast.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class BroadcastView extends SurfaceView {
	public enum BROADCAST_STATE { IDLE, PREPARED, RECORDING, STOPPED }

	public interface BroadcastStatusCallback {
		void broadcastStatusUpdate(BROADCAST_STATE newState);
	}

	public interface ScreenShotCallback {
		void onScreenShotEvent(Bitmap shot);
	}

	private BroadcastStatusCallback statusCallback;
	private ScreenShotCallback screenShotCallback;
	private volatile BROADCAST_STATE state = BROADCAST_STATE.IDLE;
	private int width, height, bitrate, frameWidth;
	private boolean portrait = true, frontCamera, paused;
	private String publishUrl;

	public BroadcastView(Context context) {
		super(context);
	}

	public BroadcastView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initBroadcast(Bundle params, Activity activity) {
		width = params.getInt("WIDTH", 640);
		height = params.getInt("HEIGHT", 480);
		portrait = !"landscape".equals(params.getString("ORIENTATION"));
		frontCamera = "front".equals(params.getString("CAMERA"));
		state = BROADCAST_STATE.IDLE;
	}

	// width / height of the preview as shown (a portrait preview turns the camera frame)
	public double getAspectRatio() {
		if (width == 0 || height == 0) {
			return 0;
		}
		return portrait ? (double) height / width : (double) width / height;
	}

	public void setBroadcastStatusCallback(BroadcastStatusCallback callback) {
		statusCallback = callback;
	}

	public void setScreenShotCallback(ScreenShotCallback callback) {
		screenShotCallback = callback;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setPublishUrl(String url) {
		publishUrl = url;
	}

	// prepares the encoder for a frame of the given width; needs an rtmp address
	public void startBroadcast(int frameWidth) {
		if (publishUrl == null || !publishUrl.startsWith("rtmp://")) {
			throw new IllegalStateException("no rtmp publish url: " + publishUrl);
		}
		if (bitrate <= 0) {
			throw new IllegalStateException("no bitrate");
		}
		this.frameWidth = frameWidth;
		if (state != BROADCAST_STATE.RECORDING) {
			report(BROADCAST_STATE.PREPARED);
		}
	}

	public void startCapture() {
		if (state == BROADCAST_STATE.PREPARED) {
			report(BROADCAST_STATE.RECORDING);
		}
	}

	public void stopAll() {
		if (state == BROADCAST_STATE.RECORDING || state == BROADCAST_STATE.PREPARED) {
			report(BROADCAST_STATE.STOPPED);
		}
	}

	public boolean isRecordingEnabled() {
		return state == BROADCAST_STATE.RECORDING;
	}

	public void onResumeHandler() {
		paused = false;
	}

	public void onPauseHandler() {
		paused = true;
	}

	public void onDestroyHandler() {
		stopAll();
		statusCallback = null;
		screenShotCallback = null;
	}

	public void onSwitchHandler() {
		frontCamera = !frontCamera;
	}

	// draws the preview into a bitmap; none while the page is paused
	public void onScreenShotHandler() {
		Bitmap shot = null;
		if (!paused) {
			shot = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			draw(new Canvas(shot));
		}
		if (screenShotCallback != null) {
			screenShotCallback.onScreenShotEvent(shot);
		}
	}

	private void report(BROADCAST_STATE newState) {
		state = newState;
		if (statusCallback != null) {
			statusCallback.broadcastStatusUpdate(newState);
		}
	}
}
