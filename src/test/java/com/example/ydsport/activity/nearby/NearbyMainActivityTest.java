/*
 * Tests for the nearby people list, opened through the real entry button on CallMainActivity while
 * user 1 is logged in. open builds the screen from the intent that click started. expect polls
 * until the list's ids, each followed by a comma, equal the given string. toast polls for the
 * latest toast text. The tests cover paging with people_more, the gender toggle, a network that
 * fails through a proxy that hangs up, and tapping a row.
 */
package com.example.ydsport.activity.nearby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.example.ydsport.AppTest;
import com.example.ydsport.R;
import com.example.ydsport.TestSupport;
import com.example.ydsport.activity.call.CallMainActivity;
import com.example.ydsport.bean.NbLstMsgDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.*;
import java.util.Collections;
import java.util.List;

public class NearbyMainActivityTest extends AppTest {

	NearbyMainActivity nearby;
	ListView list;

	void open() throws Exception {
		TestSupport.storeLogin("1");
		CallMainActivity call = Robolectric.buildActivity(CallMainActivity.class).setup().get();
		call.findViewById(R.id.call_nearby_entry).performClick();
		// Builds NearbyMainActivity from the intent the entry click started, so its extras are the
		// ones CallMainActivity really sends.
		nearby = Robolectric.buildActivity(NearbyMainActivity.class, shadowOf(call).getNextStartedActivity()).setup().get();
		list = (ListView) nearby.findViewById(R.id.people_nearby_list);
	}

	void expect(String ids) throws Exception {
		TestSupport.waitFor(() -> {
			String s = "";
			// Unlike the friends list, this list has no header, so reading starts at position 0.
			for (int i = 0; i < list.getCount(); i++) {
				s += ((NbLstMsgDto) list.getItemAtPosition(i)).getId() + ",";
			}
			return s.equals(ids);
		});
	}

	void toast(String text) throws Exception {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	// the 发现 tab's entry lists users 2-11; more appends 12-14, then toasts 没有更多数据
	@Test
	public void listAndMore() throws Exception {
		open();
		expect("2,3,4,5,6,7,8,9,10,11,");
		nearby.findViewById(R.id.people_more).performClick();
		expect("2,3,4,5,6,7,8,9,10,11,12,13,14,");
		nearby.findViewById(R.id.people_more).performClick();
		toast("没有更多数据");
		// 13 is the first page of 10 plus the 3 appended; the failed third request leaves them in
		// place.
		assertEquals(13, list.getCount());
	}

	// after paging, the toggle reloads gender 2 from the start; off reloads everyone
	@Test
	public void genderToggleFiltersFromStart() throws Exception {
		open();
		expect("2,3,4,5,6,7,8,9,10,11,");
		nearby.findViewById(R.id.people_more).performClick();
		expect("2,3,4,5,6,7,8,9,10,11,12,13,14,");
		nearby.findViewById(R.id.people_gender_toggle).performClick();
		// The filtered ids span both earlier pages, showing that the toggle reloads from the start
		// rather than filtering only the rows already shown.
		expect("2,5,8,10,12,14,");
		nearby.findViewById(R.id.people_gender_toggle).performClick();
		expect("2,3,4,5,6,7,8,9,10,11,");
	}

	// with the server unreachable (a proxy that hangs up), loading and more both toast 获取数据失败; no page is skipped
	@Test
	public void failedRequestToasts() throws Exception {
		// Port 0 picks a free port. The thread accepts and at once closes every connection, so
		// each HTTP request routed here fails. Its loop ends when proxy.close() makes accept
		// throw.
		ServerSocket proxy = new ServerSocket(0);
		new Thread(() -> {
			try {
				while (true) proxy.accept().close();
			} catch (IOException e) {
			}
		}).start();
		ProxySelector old = ProxySelector.getDefault();
		// Sends every URI through the hanging-up proxy; connectFailed does nothing, so failures
		// reach the app only as request errors.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()));
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		try {
			open();
			toast("获取数据失败");
			// The offset stays 0 after the failed first load, so the next "more" asks again for
			// the first page instead of skipping it.
			assertEquals(0, nearby.offset);
			// Clears the first toast so the wait below can only be met by the toast from the
			// "more" click.
			ShadowToast.reset();
			nearby.findViewById(R.id.people_more).performClick();
			toast("获取数据失败");
			assertEquals(0, list.getCount());
		} finally {
			ProxySelector.setDefault(old);
			proxy.close();
		}
	}

	// tapping a row opens NearbyDetailAct for that user: age "19 岁" and five of user 7's six photos
	@Test
	public void tapOpensDetail() throws Exception {
		open();
		expect("2,3,4,5,6,7,8,9,10,11,");
		// Position 5 is the sixth row, which in the list expected above holds user 7.
		list.performItemClick(null, 5, 5);
		Intent intent = shadowOf(nearby).getNextStartedActivity();
		NearbyDetailAct detail = Robolectric.buildActivity(NearbyDetailAct.class, intent).setup().get();
		TestSupport.waitFor(() -> detail.ageText.getText().toString().equals("19 岁"));
		TestSupport.waitFor(() -> NearbyDetailActTest.loaded(detail) == 5);
	}
}
