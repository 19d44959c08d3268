package com.example.ydsport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.example.ydsport.AppTest;
import com.example.ydsport.TestSupport;
import com.example.ydsport.activity.nearby.ChatImageCache;
import com.example.ydsport.imgcache.ImageCache;

import org.junit.Test;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ImageLoaderTest extends AppTest {

	static final String URL = ApiConfig.BASE_URL + "/img/u3.png";

	ImageView view() {
		return new ImageView(Application_ttd.getInstance());
	}

	@Test
	public void downloadedImageIsStoredAndShownThenCachedOneAtOnce() throws Exception {
		ImageView first = view();
		ImageLoader.load(first, URL);
		assertNull(first.getDrawable());
		TestSupport.waitFor(() -> first.getDrawable() != null);
		assertTrue(shadowOf(Application_ttd.getInstance()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.example.ydsport.imgdb.update.img".equals(i.getAction())));
		assertEquals(64, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

		ImageView second = view();
		ImageLoader.load(second, URL);
		assertTrue(second.getDrawable() != null);
	}

	@Test
	public void viewGivenNewerUrlIgnoresOlderDownload() throws Exception {
		ImageView other = view();
		ImageLoader.load(other, URL);
		TestSupport.waitFor(() -> other.getDrawable() != null);

		ImageView recycled = view();
		ImageView witness = view();
		String older = ApiConfig.BASE_URL + "/img/p3.png";
		ImageLoader.load(recycled, older);
		ImageLoader.load(witness, older);
		ImageLoader.load(recycled, URL);
		Drawable newer = recycled.getDrawable();
		TestSupport.waitFor(() -> witness.getDrawable() != null);
		assertSame(newer, recycled.getDrawable());
	}

	// an entry older than seven days is still shown, then downloaded again and shown in its place
	@Test
	public void staleImageIsReplacedByNewDownload() throws Exception {
		ByteArrayOutputStream old = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", old);
		ImageCache.getInstance().saveImage(URL, old.toByteArray());
		SQLiteDatabase db = Application_ttd.getInstance().openOrCreateDatabase("yd_img.db", 0, null);
		db.execSQL("update yd_all_img_cache set imgtime = ?", new Object[] { System.currentTimeMillis() - 8L * 24 * 3600 * 1000 });
		ImageView view = view();
		ImageLoader.load(view, URL);
		assertEquals(8, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		TestSupport.waitFor(() -> ImageCache.getInstance().loadBitmap(URL, 0, 0).getWidth() == 64);
	}

	// a download cut short is no image
	@Test
	public void partialDownloadIsNoImage() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket s = server.accept()) {
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\nabc".getBytes());
				} catch (IOException e) {
				}
			}).start();
			assertNull(ImageCache.getInstance().fetchBytes("http://127.0.0.1:" + server.getLocalPort() + "/a.png"));
		}
	}

	@Test
	public void chatImageIsDecodedOncePerKey() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/img/u3.png"));
		ChatImageCache cache = ChatImageCache.getInstance();
		Bitmap first = cache.getBitmap("img-a", png);
		assertEquals(64, first.getWidth());
		assertSame(first, cache.getBitmap("img-a", Files.readAllBytes(Paths.get("stubs/server/img/p3.png"))));
		assertSame(first, cache.getBitmap("img-a", null));
		assertNotSame(first, cache.getBitmap("img-b", png));
		assertNull(cache.getBitmap("img-c", null));
	}
}
