/*
 * Tests the screen that prepares a live broadcast. fetched stores a login, builds LiveVideoPreAct,
 * types a match number and waits until no progress dialog shows. WxShadow wraps the share API so
 * the request passed to sendReq is kept in a static field, and ScannerShadow makes
 * MediaStore.scanFile return a file Uri. pick opens the cover chooser, clicks an item and feeds a
 * result back as if the camera or gallery had returned.
 */
package com.example.ydsport.activity.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Color;
import android.net.*;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.example.ydsport.*;
import com.example.ydsport.activity.login.*;
import com.example.ydsport.utils.*;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.openapi.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.ArrayList;

/**
 * Both shadows apply to every test here; WXAPIFactory is instrumented so its static method can be
 * shadowed.
 */
@Config(shadows = { LiveVideoPreActTest.WxShadow.class, LiveVideoPreActTest.ScannerShadow.class }, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
public class LiveVideoPreActTest extends AppTest {
	static final String REFUSAL = "请先输入比赛场次号码，获取比赛信息";
	// One picture from the server's image folder serves as both camera output and gallery choice.
	static final File PICTURE = new File("stubs/server/img/m2.png").getAbsoluteFile();

	// The SDK's own API, recording the request the app hands to sendReq.
	@Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory", isInAndroidSdk = false)
	public static class WxShadow {
		/**
		 * Static, so tests read it without a handle to the API; each test clears it before the
		 * share it checks.
		 */
		static SendMessageToWX.Req sent;

		@Implementation
		protected static IWXAPI createWXAPI(Context ctx, String appId, boolean check) {
			// The four-argument overload builds the real API, because calling the shadowed
			// three-argument one here would come back into this method.
			IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId, check, 2);
			// The proxy forwards every call to the real API and, for sendReq only, records the
			// request first.
			return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] { IWXAPI.class }, (p, m, a) -> {
				if (m.getName().equals("sendReq")) {
					sent = (SendMessageToWX.Req) a[0];
				}
				return m.invoke(api, a);
			});
		}
	}

	// The device's media scanner, which a file:// camera output passes through.
	@Implements(MediaStore.class)
	public static class ScannerShadow {
		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			// Returns the file's own Uri without touching the media store.
			return Uri.fromFile(file);
		}
	}

	static void pick(LiveVideoPreAct act, int item, int result, Intent data) {
		act.findViewById(R.id.live_pre_cover).performClick();
		// In these tests item 0 leads to the camera path and item 1 to the gallery path.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// The result is paired with the Intent the activity really started, so its request code
		// matches what it expects.
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, result, data);
	}

	static LiveVideoPreAct fetched(String number) throws Exception {
		TestSupport.storeLogin("1");
		final LiveVideoPreAct act = Robolectric.buildActivity(LiveVideoPreAct.class).setup().get();
		act.videoNameEdit.setText(number);
		// The number is fetched once the text changes; a null dialog means none was shown.
		TestSupport.waitFor(() -> act.progressDialog == null || !act.progressDialog.isShowing());
		return act;
	}

	@Test
	public void matchCoverShareStart() throws Exception {
		LiveVideoPreAct act = fetched("100002");
		assertEquals("高校篮球邀请赛 决赛", act.matchNameText.getText().toString());

		// The camera output is copied to ydsport/cover.jpg under external storage before the pick,
		// so the activity finds a picture there.
		File camera = new File(Environment.getExternalStorageDirectory(), "ydsport/cover.jpg");
		camera.getParentFile().mkdirs();
		Files.copy(PICTURE.toPath(), camera.toPath(), StandardCopyOption.REPLACE_EXISTING);
		pick(act, 0, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		String url = ApiConfig.BASE_URL + "/video/live.ashx?m=3&video_name=100002";
		// The activity's cover URL must equal the CoverImg the server now reports for match
		// 100002, so the upload has reached the server.
		assertEquals(new JSONObject(HttpUtils.get(act, url)).getString("CoverImg"), act.coverImageUrl);

		WxShadow.sent = null;
		act.findViewById(R.id.live_pre_share).performClick();
		TestSupport.waitFor(() -> WxShadow.sent != null);
		assertEquals("【示例应用】视频直播", WxShadow.sent.message.title);
		assertEquals("高校篮球邀请赛 决赛", WxShadow.sent.message.description);
		assertNotNull(WxShadow.sent.message.thumbData);
		// The shared link is built from the match number, as is the push address below.
		assertEquals("http://127.0.0.1:18080/record/100002.m3u8", ((WXWebpageObject) WxShadow.sent.message.mediaObject).webpageUrl);

		act.findViewById(R.id.live_pre_start).performClick();
		Intent started = shadowOf(act).getNextStartedActivity();
		assertEquals(LiveVideoTestAct.class.getName(), started.getComponent().getClassName());
		assertEquals("rtmp://127.0.0.1/live/100002", started.getStringExtra("push_url"));
		// With a network the status id is 1, while noMatchRefusals shows 0 when no network is
		// active.
		assertEquals(1, started.getIntExtra("net_status_id", -1));
		// Starting the broadcast also finishes this screen.
		assertTrue(act.isFinishing());
	}

	@Test
	public void noMatchRefusals() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes netStatusId come out as 0.
		shadowOf(cm).setActiveNetworkInfo(null);
		LiveVideoPreAct act = fetched("99999");
		assertEquals(0, act.netStatusId);
		// Both cover and share refuse with the same toast until a match has been fetched.
		for (int button : new int[] { R.id.live_pre_cover, R.id.live_pre_share }) {
			act.findViewById(button).performClick();
			assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast());
		}
		act.findViewById(R.id.live_pre_start).performClick();
		assertEquals("直播地址不能为空", ShadowToast.getTextOfLatestToast());
		act.videoNameEdit.setText("999999");
		// An unknown six-digit number gets its own toast once the server has replied.
		TestSupport.waitFor(() -> "没有编号为999999的赛事".equals(ShadowToast.getTextOfLatestToast()));
		act.findViewById(R.id.live_pre_share).performClick();
		assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast());
		act.videoNameEdit.setText("99999");
		// Typing 99999 again puts back the default match text.
		assertEquals("输入场次号可实时获取比赛成绩", act.matchNameText.getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryAndCancelledPick() throws Exception {
		LiveVideoPreAct act = fetched("100002");
		pick(act, 1, Activity.RESULT_CANCELED, null);
		// A cancelled pick leaves no progress dialog showing.
		assertFalse(act.progressDialog.isShowing());
		pick(act, 1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PICTURE)));
		TestSupport.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void noLoginDialog() throws Exception {
		Class<?>[] screens = { LoginActivity.class, RegistrationAthleteNew2.class };
		String[] buttons = { "登录", "注册" };
		// A fresh activity is built for each button because the click leaves the screen; this test
		// stores no login before building it.
		for (int i = 0; i < 2; i++) {
			LiveVideoPreAct act = Robolectric.buildActivity(LiveVideoPreAct.class).setup().get();
			ArrayList<View> found = new ArrayList<>();
			ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, buttons[i], View.FIND_VIEWS_WITH_TEXT);
			// light text in the dialog's dark window: the message is found first, the button last
			assertTrue(Color.luminance(((TextView) found.get(0)).getCurrentTextColor()) > 0.4f);
			// screens[i] pairs with buttons[i], so each button must start its own screen.
			found.get(found.size() - 1).performClick();
			assertEquals(screens[i].getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
