/*
 * Tests for the chat list screen that MainActivity's Tab_two intent opens. save writes an IM row
 * whose chatUserId is the partner of user 3. start stores the login and the "<user>IM" list of
 * chat ids, builds MainActivity and then Neartalk. The tests cover ordering and the unread badge,
 * the notice rows for ids 1004, 1005 and 1020 and the registration dialog for 1021. They also
 * cover deleting a chat by long press and the friend count badge driven by a broadcast.
 */
package com.example.ydsport.activity.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.ydsport.AppTest;
import com.example.ydsport.TestSupport;
import com.example.ydsport.activity.MainActivity;
import com.example.ydsport.activity.login.RegistrationAthleteNew2;
import com.example.ydsport.activity.me.MeMyAllMessageActivity;
import com.example.ydsport.bean.CFflagCount;
import com.example.ydsport.bean.IM;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.FileStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class NeartalkTest extends AppTest {

	MainActivity main;

	static void save(int from, int to, String time, String text, int isNew, String name) {
		IM im = new IM();
		im.setSenderUserId(from);
		im.setReceiverUserId(to);
		// Only user 3 is treated as self: if 3 sent the message the partner is the receiver,
		// otherwise the sender.
		im.setChatUserId(from == 3 ? to : from);
		im.setTime("2024-05-01   " + time);
		im.setMessage(text);
		im.setIsNew(isNew);
		im.setChatName(name);
		// The logo comes from the sender, so a row for partner 4 built from 4's messages carries
		// "/img/u4.png".
		im.setChatLogo("/img/u" + from + ".png");
		Application_ttd.getInstance().getImDb().saveMessage("", im);
	}

	// Starts MainActivity for the stored login and its Tab_two screen.
	Neartalk start(String user, String ids) throws Exception {
		TestSupport.storeLogin(user);
		// The comma-separated id list stored under user + "IM" (for example "3IM" = "9,4") sets
		// the order of the chat rows.
		FileStore.saveObject(ApiConfig.storeDir, user + "IM", ids);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("Tab_two")).getContentAsIntent();
		return Robolectric.buildActivity(Neartalk.class, tab).setup().get();
	}

	/**
	 * Walks the view tree depth first and clicks every Button whose text equals text, which finds
	 * dialog buttons by their label alone.
	 */
	static void press(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			press(((ViewGroup) view).getChildAt(i), text);
		}
	}

	static String message(Neartalk t, int row) {
		// itemList is indexed from 0, while listView positions start after a header at position 0,
		// so row r is position r + 1.
		return t.itemList.get(row).get("name") + ":" + t.itemList.get(row).get("message");
	}

	@Test
	public void listsChatsNewestFirstAndTapOpensChat() throws Exception {
		save(4, 3, "10:00:00", "旧", 1, "刘洋");
		save(4, 3, "10:05:00", "你好", 1, "刘洋");
		save(3, 9, "11:00:00", "在吗", 0, "九号");
		Neartalk talk = start("3", "9,4");
		// flagViews is read by reflection; index 1 is the badge of the second tab, and "2" counts
		// the two unread (isNew 1) messages from 4, since 9's message has isNew 0.
		TextView badge = ReflectionHelpers.<List<TextView>>getField(main, "flagViews").get(1);
		assertEquals("2", badge.getText().toString());
		assertEquals("九号:在吗", message(talk, 0));
		// The row for partner 4 shows the newer "你好", not "旧".
		assertEquals("刘洋:你好", message(talk, 1));

		// Position 2 is itemList row 1, the chat with 4.
		talk.listView.performItemClick(null, 2, 0);
		Intent chat = shadowOf(talk).getNextStartedActivity();
		assertEquals(NearbyTalk.class.getName(), chat.getComponent().getClassName());
		assertEquals("刘洋|4|/img/u4.png", chat.getStringExtra("name") + "|" + chat.getStringExtra("id") + "|"
				+ chat.getStringExtra("logo"));
		// Opening the chat marks its messages read, so the badge hides and the database reports no
		// unread messages.
		TestSupport.waitFor(() -> badge.getVisibility() == View.GONE);
		assertEquals(0, Application_ttd.getInstance().getImDb().getUnreadCount());
	}

	@Test
	public void noticeRowsOpenMessageScreensAndAthleteGetsToast() throws Exception {
		save(1004, 3, "10:00:00", "通知", 1, "通知");
		save(1005, 3, "10:00:00", "消息", 1, "消息");
		save(1020, 3, "10:00:00", "运动员", 1, "运动员");
		// The id list puts 1020 at position 1, 1005 at 2 and 1004 at 3.
		Neartalk talk = start("3", "1020,1005,1004");
		talk.listView.performItemClick(null, 3, 0);
		Intent next = shadowOf(talk).getNextStartedActivity();
		assertEquals(MeMyAllMessageActivity.class.getName(), next.getComponent().getClassName());
		// The 1004 row opens MeMyAllMessageActivity with key 1 and the 1005 row with key 2.
		assertEquals(1, next.getIntExtra("key", 0));
		talk.listView.performItemClick(null, 2, 0);
		assertEquals(2, shadowOf(talk).getNextStartedActivity().getIntExtra("key", 0));

		talk.listView.performItemClick(null, 1, 0);
		// For user 3 the 1020 row makes a request that ends in the already-registered toast, and
		// the progress dialog is closed afterwards.
		TestSupport.waitFor(() -> "您已注册为运动员".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(talk.progressDialog.isShowing());
	}

	@Test
	public void unregisteredUserGetsDialogLeadingToRegistration() throws Exception {
		save(1021, 4, "10:00:00", "运动员", 1, "运动员");
		Neartalk talk = start("4", "1021");
		talk.listView.performItemClick(null, 1, 0);
		// The progress dialog shows first, so the wait is for a different dialog to become the
		// latest one.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != talk.progressDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		press(dialog.getWindow().getDecorView(), "取消");
		assertFalse(dialog.isShowing());

		talk.listView.performItemClick(null, 1, 0);
		// The second click must raise a new dialog, not the one just cancelled or the progress
		// dialog.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog
				&& ShadowDialog.getLatestDialog() != talk.progressDialog);
		Dialog again = ShadowDialog.getLatestDialog();
		press(again.getWindow().getDecorView(), "去注册");
		Intent reg = shadowOf(talk).getNextStartedActivity();
		assertEquals(RegistrationAthleteNew2.class.getName(), reg.getComponent().getClassName());
		assertEquals(1, reg.getIntExtra("is_reg_self", 0));
		assertFalse(again.isShowing());
	}

	@Test
	public void longPressDeletesChatAndFriendCountBadgeFollowsStore() throws Exception {
		save(4, 3, "10:00:00", "你好", 0, "刘洋");
		save(9, 3, "11:00:00", "在吗", 0, "九号");
		Neartalk talk = start("3", "9,4");
		// Long-pressing position 1 (chat 9) and confirming removes that chat from the list and
		// from the stored id list, which becomes "4".
		talk.listView.getOnItemLongClickListener().onItemLongClick(talk.listView, null, 1, 1);
		press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		TestSupport.waitFor(() -> talk.itemList.size() == 1);
		assertEquals("刘洋:你好", message(talk, 0));
		assertEquals("4", FileStore.readObject(ApiConfig.storeDir, "3IM"));

		// For each count, CFflagCount is stored under "Count" and cf_friend is broadcast; the
		// badge must be visible exactly when the count is non-zero.
		for (int count : new int[] { 3, 0 }) {
			CFflagCount stored = new CFflagCount();
			stored.setCfCount(count);
			FileStore.saveObject(ApiConfig.storeDir, "Count", stored);
			talk.sendBroadcast(new Intent("cf_friend"));
			TestSupport.waitFor(() -> (talk.cfCountView.getVisibility() == View.VISIBLE) == (count != 0));
		}
		// After count 0 hides the badge, its text still reads "3" from the first round.
		assertEquals("3", talk.cfCountView.getText().toString());
	}
}
