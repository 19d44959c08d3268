/*
 * Robolectric tests for the friends list that MainActivity's Tab_four intent opens, and for a
 * direct launch with a login the server rejects. The friends list uses a pull-to-refresh list, and
 * the helpers read it. pull feeds it a drag gesture, names joins the names of the loaded rows and
 * header renders row 0 to read its status text. The refresh test compares that header text before
 * and after a short and a long pull. It also times the reload and checks that the row objects were
 * replaced.
 */
package com.example.ydsport.activity.nearby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.ydsport.AppTest;
import com.example.ydsport.R;
import com.example.ydsport.TestSupport;
import com.example.ydsport.activity.MainActivity;
import com.example.ydsport.bean.LoginDto;
import com.example.ydsport.bean.NbLstMsgDto;
import com.example.ydsport.bean.UserDto;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.FileStore;
import com.example.ydsport.view.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NearByMyFriendTest extends AppTest {

	/**
	 * Sends DOWN at y=5, then MOVE and UP at y=5+dy, all stamped with the same time t, so the list
	 * sees one drag of dy pixels; dy 4 ends at y=9 and dy 600 at y=605.
	 */
	static void pull(PullToRefreshListView list, float dy) {
		long t = SystemClock.uptimeMillis();
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, a, 50, a == MotionEvent.ACTION_DOWN ? 5 : 5 + dy, 0));
		}
	}

	static String names(PullToRefreshListView list) {
		String s = "";
		// Starts at 1 because position 0 is the pull header, not an NbLstMsgDto; every name is
		// followed by a comma, so four friends give "李娜,王强,刘洋,杨帆,".
		for (int i = 1; i < list.getCount(); i++) {
			s += ((NbLstMsgDto) list.getItemAtPosition(i)).getName() + ",";
		}
		return s;
	}

	static String header(PullToRefreshListView list) {
		// Asks the adapter for row 0 with no convertView, so the text read is built from the
		// list's current refresh state.
		return ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
	}

	// Tab_four lists user 1's friends; a short pull does nothing, a long one reloads them once and the spinner ends a second later
	@Test
	public void friendsListAndPullRefresh() throws Exception {
		TestSupport.storeLogin("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("Tab_four")).getContentAsIntent();
		NearByMyFriend friends = Robolectric.buildActivity(NearByMyFriend.class, intent).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) friends.findViewById(R.id.people_friend_list);
		// 5 is the header plus four friends.
		TestSupport.waitFor(() -> list.getCount() == 5);
		assertEquals("李娜,王强,刘洋,杨帆,", names(list));
		// Kept so the wait below can tell a real reload, which puts a new object at position 1,
		// from a header that merely went back to its pull text.
		Object first = list.getItemAtPosition(1);
		String pullText = friends.getString(R.string.people_pull_refresh);
		// A 4-pixel drag is too short to start a refresh, so the header must still show the pull
		// text.
		pull(list, 4);
		assertEquals(pullText, header(list));
		long start = System.currentTimeMillis();
		pull(list, 600);
		assertEquals(friends.getString(R.string.people_refreshing), header(list));
		// Both conditions are needed: the header returning to the pull text alone would not prove
		// the data was fetched again.
		TestSupport.waitFor(() -> pullText.equals(header(list)) && list.getItemAtPosition(1) != first);
		// Measured from just before the long pull, so the refreshing state lasted at least 1000
		// ms.
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertEquals("李娜,王强,刘洋,杨帆,", names(list));
	}

	// a login the server does not know gets an error answer: an empty list and 获取数据失败
	@Test
	public void unknownUserToastsFailure() throws Exception {
		UserDto user = new UserDto();
		user.setId("99");
		LoginDto login = new LoginDto();
		login.setUser(user);
		// Writes the login directly with user id 99 instead of using TestSupport.storeLogin.
		FileStore.saveObject(ApiConfig.storeDir, "logindto", login);
		NearByMyFriend friends = Robolectric.buildActivity(NearByMyFriend.class, new Intent(RuntimeEnvironment.getApplication(), NearByMyFriend.class)).setup().get();
		TestSupport.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
		// A count of 1 means only the header row is left.
		assertEquals(1, ((PullToRefreshListView) friends.findViewById(R.id.people_friend_list)).getCount());
	}
}
