package com.example.ydsport.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.example.ydsport.imgcache.ImageCache;
import com.example.ydsport.utils.LogUtil;
import com.example.ydsport.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat: scene 1 the timeline, any other the chat session.
 */
public class WxShareManager {

	// placeholder: WeChat issues the real id when the app is registered on its open platform
	public static final String APP_ID = "wx3d5f0e7a1c2b4d69";
	private static WxShareManager instance;

	public static synchronized WxShareManager getInstance() {
		if (instance == null) {
			instance = new WxShareManager();
		}
		return instance;
	}

	/** The thumbnail is fetched from imageUrl off the main thread (none for a null URL). */
	public void share(final int scene, Context ctx, final String title, final String description,
			final String imageUrl, final String link) {
		final Context app = ctx.getApplicationContext();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final byte[] thumb = thumbnail(imageUrl);
				main.post(new Runnable() {
					@Override
					public void run() {
						send(app, scene, title, description, thumb, link);
					}
				});
			}
		}).start();
	}

	void send(Context ctx, int scene, String title, String description, byte[] thumb, String link) {
		IWXAPI api = WXAPIFactory.createWXAPI(ctx, APP_ID, true);
		api.registerApp(APP_ID);
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = link;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = title;
		message.description = description;
		message.thumbData = thumb;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		LogUtil.log("wx", "share sent: " + api.sendReq(req));
	}

	/** A 100x100 JPEG of the picture at url, or null. */
	static byte[] thumbnail(String url) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		byte[] bytes = ImageCache.getInstance().fetchBytes(url);
		Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createScaledBitmap(bitmap, 100, 100, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}
}
