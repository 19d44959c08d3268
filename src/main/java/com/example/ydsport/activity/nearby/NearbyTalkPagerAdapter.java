/*
 * Shows NearbyTalk's prepared pageViews list in a ViewPager. Each page's key object is the View
 * itself: it is added to the container when instantiated and removed when destroyed.
 */
package com.example.ydsport.activity.nearby;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class NearbyTalkPagerAdapter extends PagerAdapter
{
    final NearbyTalk activity;

    NearbyTalkPagerAdapter(NearbyTalk activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // The count is read from pageViews each time, so changes to that list take effect only
        // after notifyDataSetChanged.
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView(activity.pageViews.get(position), 0);
        return activity.pageViews.get(position);
    }
}
