package com.example.ydsport.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.ydsport.imgcache.ImageCache;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows an image from a URL through ImageCache: at once when cached, else when the download is
 * stored (ImageCache broadcasts com.example.ydsport.imgdb.update.img).
 */
public class ImageLoader {

	static final String ACTION_UPDATE = "com.example.ydsport.imgdb.update.img";
	// the URL each view shows last, so a recycled row does not get an older image
	static final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public static void load(final ImageView view, final String url) {
		if (view == null || StringUtils.isEmpty(url)) {
			return;
		}
		wanted.put(view, url);
		Bitmap bitmap = ImageCache.getInstance().loadBitmap(url, 0, 0);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		final Context app = Application_ttd.getInstance();
		app.registerReceiver(new BroadcastReceiver() {
			// broadcasts already queued still arrive after unregistering
			boolean done;

			@Override
			public void onReceive(Context context, Intent intent) {
				if (done) {
					return;
				}
				if (url.equals(wanted.get(view))) {
					Bitmap bmp = ImageCache.getInstance().loadBitmap(url, 0, 0);
					if (bmp == null) {
						return;
					}
					view.setImageBitmap(bmp);
				}
				done = true;
				app.unregisterReceiver(this);
			}
		}, new IntentFilter(ACTION_UPDATE));
	}
}
