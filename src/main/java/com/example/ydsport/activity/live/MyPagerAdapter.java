/*
 * Shows the detail screen's prebuilt pages. The View objects in pageViews are reused and never
 * rebuilt.
 */
package com.example.ydsport.activity.live;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The three pages of the detail screen, in pageViews order.
 */
class MyPagerAdapter extends PagerAdapter {
	final LiveDetilActivity activity;

	MyPagerAdapter(LiveDetilActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.pageViews.size();
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself serves as the key, so identity comparison is enough.
		return view == object;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.pageViews.get(position);
		// The same View instance is added on every instantiation. destroyItem removes it so it has
		// no parent when it is added again.
		container.addView(page);
		return page;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
