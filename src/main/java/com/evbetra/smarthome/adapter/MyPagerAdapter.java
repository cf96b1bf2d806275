/*
 * Pages a ViewPager through a fixed list of prebuilt views, each view serving as its own page key,
 * with optional titles.
 */
package com.evbetra.smarthome.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List<View> views;
    private final List<String> mTitleList;

    public MyPagerAdapter(List<View> views,List<String> mTitleList) {
        this.views = views;
        this.mTitleList = mTitleList;
    }

    @Override
    public int getCount() {
        // A null view list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
     }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View object is added and returned, which is why isViewFromObject compares by
        // identity; the view must not already have a parent when added.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitleList != null) {
            return mTitleList.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }
}
