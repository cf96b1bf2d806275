/*
 * Feeds a ViewPager from a list of ready Fragment instances with matching titles, and lets the
 * caller swap both lists and rebuild every page.
 */
package com.evbetra.smarthome.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @Description 自定义FragmentPagerAdapter
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> titleList) {
        super(fm);
        this.mFragmentList = list;
        this.mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragmentList.get(position);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list falls back to the base class title.
        if (mTitleList != null) {
            return mTitleList.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }

    public void setData(List<Fragment> data, List<String> titleList) {
        this.mFragmentList = data;
        this.mTitleList = titleList;
        notifyDataSetChanged();
    }

    public void setTitleList(List<String> topData) {
        // Replaces the titles without notifying the pager, unlike setData.
        this.mTitleList = topData;
    }

    @Override
    public long getItemId(int position) {
        // 获取当前数据的hashCode
        int hashCode = mFragmentList.get(position).hashCode();
        return hashCode;
    }

    @Override
    public int getItemPosition(Object object) {
        // 始终返回POSITION_NONE，数据刷新后所有页面都会被重新创建
        return POSITION_NONE;
    }
}
