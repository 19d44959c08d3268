/*
 * Runs searches in LiveSearchActivity by typing into its edit box and clicking its button, then
 * checks the results. search waits for the loading view to become visible and then gone again,
 * which brackets a single server round trip. Results open LiveDetilActivity with the video's id
 * and type.
 */
package com.example.ydsport.activity.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.ydsport.*;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LiveSearchActivityTest extends AppTest {

	static void search(final LiveSearchActivity act, String term) throws Exception {
		act.searchEdit.setText(term);
		act.findViewById(R.id.live_search_button).performClick();
		// Checked right after the click so that the wait below cannot pass on an earlier search's
		// finished state.
		assertEquals(View.VISIBLE, act.loadingView.getVisibility());
		TestSupport.waitFor(() -> act.loadingView.getVisibility() == View.GONE);
	}

	@Test
	public void resultsOpenDetail() throws Exception {
		LiveSearchActivity act = Robolectric.buildActivity(LiveSearchActivity.class).setup().get();
		search(act, "篮球");
		ListView list = (ListView) act.findViewById(R.id.live_search_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("高校篮球邀请赛 半决赛回放", act.videoList.get(1).getName());
		shadowOf(list).performItemClick(1);
		Intent opened = shadowOf(act).getNextStartedActivity();
		assertEquals(LiveDetilActivity.class.getName(), opened.getComponent().getClassName());
		// Position 1 holds video 5, opened with type "2".
		assertEquals(5, opened.getIntExtra("id", 0));
		assertEquals("2", opened.getStringExtra("TypeId"));
	}

	@Test
	public void noMatchEmptiesEmptyTermKeeps() throws Exception {
		LiveSearchActivity act = Robolectric.buildActivity(LiveSearchActivity.class).setup().get();
		search(act, "羽毛球");
		assertEquals(1, act.adapter.getCount());
		// An empty term keeps the previous results, still one item here, while a term with no
		// match empties the list.
		search(act, "");
		assertEquals(1, act.adapter.getCount());
		search(act, "网球");
		assertEquals(0, act.adapter.getCount());
	}
}
