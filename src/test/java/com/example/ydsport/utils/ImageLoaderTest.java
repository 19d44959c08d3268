package com.example.ydsport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.example.ydsport.AppTest;
import com.example.ydsport.TestSupport;
import com.example.ydsport.activity.nearby.ChatImageCache;

import org.junit.Test;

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
