package com.example.ydsport;

import android.os.Handler;

import com.example.ydsport.imgcache.ImageCache;
import com.example.ydsport.socket.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Base of the app's tests: Robolectric hosts the app; each test starts without the last one's image cache or socket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LayoutTabActivityShadow.class)
public abstract class AppTest {

	@Before
	@After
	public void resetSingletons() throws Exception {
		ImageCache cache = (ImageCache) field(ImageCache.class, "instance").get(null);
		if (cache != null) {
			// let its downloads end here, not in the next test
			ExecutorService executor = (ExecutorService) field(ImageCache.class, "executor").get(cache);
			executor.shutdown();
			executor.awaitTermination(10, TimeUnit.SECONDS);
			((Handler) field(ImageCache.class, "handler").get(cache)).removeCallbacksAndMessages(null);
			field(ImageCache.class, "instance").set(null, null);
		}
		SocketManager.close();
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
