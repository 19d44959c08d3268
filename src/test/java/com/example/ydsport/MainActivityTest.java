package com.example.ydsport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.example.ydsport.activity.MainActivity;
import com.example.ydsport.bean.UserDto;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	@Test
	public void startShowsTabsAndDrawerOfStoredLogin() throws Exception {
		UserDto user = TestSupport.storeLogin("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		String[] tags = { "Tab_one", "Tab_two", "Tab_four", "Tab_three" };
		String[] labels = { "赛事", "消息", "联系人", "发现" };
		for (int i = 0; i < tags.length; i++) {
			View indicator = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tags[i])).getIndicatorAsView();
			assertEquals(labels[i], ((TextView) indicator.findViewById(R.id.text)).getText().toString());
		}
		assertEquals(user.getName(), ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(user.getSign(), ((TextView) main.findViewById(R.id.tv_my_sign)).getText().toString());
	}
}
