package com.example.ydsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ydsport.activity.MainActivity;
import com.example.ydsport.activity.RowScreenActivity;
import com.example.ydsport.activity.live.LiveSearchActivity;
import com.example.ydsport.activity.live.LiveVideoPreAct;
import com.example.ydsport.activity.login.LoginActivity;
import com.example.ydsport.activity.me.MeMyActionActivity;
import com.example.ydsport.activity.me.MyBaseMessageAct;
import com.example.ydsport.activity.me.MySetAct;
import com.example.ydsport.activity.nearby.NearbyMainActivity;
import com.example.ydsport.bean.IM;
import com.example.ydsport.service.ActionLocationSeivice;
import com.example.ydsport.service.NearByImSeivice;
import com.example.ydsport.socket.SocketManager;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends AppTest {

	private final Application_ttd app = Application_ttd.getInstance();
	private MainActivity main;

	private void start(int tabId) throws Exception {
		TestSupport.storeLogin("1");
		Intent intent = new Intent(app, MainActivity.class).putExtra("tabId", tabId);
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private void unread(int partner) {
		IM im = new IM();
		im.setChatUserId(partner);
		im.setSenderUserId(partner);
		im.setReceiverUserId(1);
		im.setTime("2024-05-01   10:00:00");
		im.setIsNew(1);
		app.getImDb().saveMessage("", im);
	}

	private View tab(String tag, int id) {
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getIndicatorAsView().findViewById(id);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private boolean shows(int id, String user) throws Exception {
		ImageView view = (ImageView) main.findViewById(id);
		byte[] png = Files.readAllBytes(Paths.get("stubs/server/img/u" + user + ".png"));
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeByteArray(png, 0, png.length));
	}

	private static Class<?> started(Intent intent) throws Exception {
		return Class.forName(intent.getComponent().getClassName());
	}

	private Class<?> click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		return started(shadowOf(activity).getNextStartedActivity());
	}

	// Robolectric draws no frames: draw the window so that the drawer's slide runs to its end.
	private boolean drawerOpen() {
		View decor = main.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 16; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			decor.draw(canvas);
		}
		return ((DrawerLayout) main.findViewById(R.id.draw_layout)).isDrawerOpen(Gravity.START);
	}

	@Test
	public void startShowsBadgeAvatarsAndStartsServices() throws Exception {
		for (int partner = 2; partner <= 4; partner++) {
			unread(partner);
		}
		start(0);
		assertEquals("赛事", text(main, R.id.top_bar_title));
		assertEquals(View.VISIBLE, tab("Tab_two", R.id.flag).getVisibility());
		assertEquals("3", text(tab("Tab_two", R.id.flag), R.id.flag));
		TestSupport.waitFor(() -> shows(R.id.iv_logo, "1") && shows(R.id.iv_head_logo, "1"));
		assertEquals(ActionLocationSeivice.class, started(shadowOf(main).getNextStartedService()));
		assertEquals(NearByImSeivice.class, started(shadowOf(main).getNextStartedService()));
	}

	@Test
	public void knownLocationSkipsLocationServiceAndTabIdSelectsTab() throws Exception {
		app.location = new Location("gps");
		start(2);
		assertEquals(NearByImSeivice.class, started(shadowOf(main).getNextStartedService()));
		assertNull(shadowOf(main).getNextStartedService());
		assertEquals("Tab_four", main.getTabHost().getCurrentTabTag());
		assertEquals("联系人", text(main, R.id.top_bar_title));
		assertEquals(main.getResources().getColor(R.color.buletab), ((TextView) tab("Tab_four", R.id.text)).getCurrentTextColor());
		assertEquals(View.GONE, main.findViewById(R.id.fl_image).getVisibility());
		assertEquals(View.GONE, tab("Tab_two", R.id.flag).getVisibility());
	}

	@Test
	public void switchingTabsSetsTitleHighlightAndShortcut() throws Exception {
		start(0);
		String[] tags = { "Tab_two", "Tab_three", "Tab_four", "Tab_one" };
		String[] titles = { "消息", "发现", "联系人", "赛事" };
		int[] icons = { R.drawable.huhuan2, R.drawable.faxian2, R.drawable.wo2, R.drawable.saishi2 };
		for (int i = 0; i < tags.length; i++) {
			main.getTabHost().setCurrentTabByTag(tags[i]);
			assertEquals(titles[i], text(main, R.id.top_bar_title));
			assertEquals(i == 3 ? View.VISIBLE : View.GONE, main.findViewById(R.id.fl_image).getVisibility());
			assertEquals(icons[i], shadowOf(tab(tags[i], R.id.image).getBackground()).getCreatedFromResId());
			for (int j = 0; j < tags.length; j++) {
				int color = main.getResources().getColor(i == j ? R.color.buletab : R.color.graytab);
				assertEquals(color, ((TextView) tab(tags[j], R.id.text)).getCurrentTextColor());
			}
		}
	}

	@Test
	public void drawerRowsOpenTheirScreensAndCloseIt() throws Exception {
		start(1);
		int[] rows = { R.id.rl_message, R.id.rl_my_myaction, R.id.rl_my_set, R.id.rl_my_apply, R.id.rl_my_score,
				R.id.rl_my_moy, R.id.rl_my_myorder, R.id.rl_my_myvideo, R.id.rl_my_action };
		Class<?>[] screens = { MyBaseMessageAct.class, MeMyActionActivity.class, MySetAct.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(R.id.iv_head_logo).performClick();
			assertTrue(drawerOpen());
			View row = main.findViewById(rows[i]);
			row.performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			if (i < 3) {
				assertEquals(screens[i], started(next));
			} else if (i < 8) {
				Activity screen = Robolectric.buildActivity(RowScreenActivity.class, next).setup().get();
				assertEquals(text(row, R.id.tv_row_text), text(screen, R.id.tv_title));
			} else {
				assertNull(next);
				assertEquals("赛事", text(main, R.id.top_bar_title));
			}
			assertFalse(drawerOpen());
		}
		assertEquals(MeMyActionActivity.class, click(main, R.id.fl_image));
	}

	@Test
	public void quitLogsOut() throws Exception {
		start(0);
		SocketManager.get();
		assertEquals(LoginActivity.class, click(main, R.id.rl_my_quit));
		assertFalse(new File(ApiConfig.storeDir, "logindto").exists());
		assertNull(SocketManager.instance);
		assertEquals("", app.userId);
		assertEquals(NearByImSeivice.class, started(shadowOf(main).getNextStoppedService()));
		assertTrue(main.isFinishing());
	}

	@Test
	public void broadcastsRefreshBadgeCancelNotificationReloadAvatarsStartService() throws Exception {
		start(0);
		View badge = tab("Tab_two", R.id.flag);
		unread(4);
		app.sendBroadcast(new Intent("allMess"));
		TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(text(badge, R.id.flag)));
		app.getImDb().clearUnread(4);
		app.sendBroadcast(new Intent("allMess"));
		TestSupport.waitFor(() -> badge.getVisibility() == View.GONE);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(1, new Notification());
		app.sendBroadcast(new Intent("notifition"));
		TestSupport.waitFor(() -> shadowOf(manager).getNotification(1) == null);

		TestSupport.waitFor(() -> shows(R.id.iv_logo, "1"));
		TestSupport.storeLogin("2");
		app.sendBroadcast(new Intent("com.ydsport.action.reset.photo"));
		TestSupport.waitFor(() -> shows(R.id.iv_logo, "2") && shows(R.id.iv_head_logo, "2"));

		shadowOf(main).clearStartedServices();
		app.sendBroadcast(new Intent("service"));
		TestSupport.waitFor(() -> shadowOf(main).peekNextStartedService() != null);
		assertEquals(NearByImSeivice.class, started(shadowOf(main).getNextStartedService()));
	}

	@Test
	public void tabScreensOpenTheirEntries() throws Exception {
		start(0);
		Intent one = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("Tab_one")).getContentAsIntent();
		Activity action = Robolectric.buildActivity(started(one).asSubclass(Activity.class), one).setup().get();
		assertEquals(LiveVideoPreAct.class, click(action, R.id.action_live_entry));
		assertEquals(LiveSearchActivity.class, click(action, R.id.action_search_entry));
		Intent three = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("Tab_three")).getContentAsIntent();
		Activity call = Robolectric.buildActivity(started(three).asSubclass(Activity.class), three).setup().get();
		assertEquals(NearbyMainActivity.class, click(call, R.id.call_nearby_entry));
	}
}
