package com.example.ydsport;

import com.example.ydsport.imgcache.ImageCache;
import com.example.ydsport.socket.SocketManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Base of the app's tests: Robolectric hosts the app; each test starts without the last one's image cache or socket. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LayoutTabActivityShadow.class)
public abstract class AppTest {

	@Before
	public void resetSingletons() throws Exception {
		Field cache = ImageCache.class.getDeclaredField("instance");
		cache.setAccessible(true);
		cache.set(null, null);
		SocketManager.close();
	}
}
