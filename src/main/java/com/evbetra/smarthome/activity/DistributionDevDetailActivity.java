/*
 * Shows one sub-device's details as three tabbed pages (status, power and settings) over a
 * ViewPager. initEvent takes the device from the intent extra "bean" and has createFragment fill
 * the parallel fragment and title lists from statusArr. It then hands both lists to the pager
 * adapter, links the tab bar to the pager, and selects the first tab and sets each tab's icon.
 */
package com.evbetra.smarthome.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.adapter.MyFragmentPagerAdapter;
import com.evbetra.smarthome.fragment.DistributionPowerFragment;
import com.evbetra.smarthome.fragment.DistributionSettingFragment;
import com.evbetra.smarthome.fragment.DistributionStatusFragment;
import com.evbetra.smarthome.http.ElectricSubDevEntity;
import com.evbetra.smarthome.utils.UpdateTabWidth;

import java.util.ArrayList;
import java.util.List;

public class DistributionDevDetailActivity  extends BaseActivity {

    TextView     tvTitle;
    TabLayout    tb;
    ViewPager    vp;
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * The order of entries sets the page order, and the icon calls in initEvent expect exactly
     * three tabs, at indexes 0 to 2.
     */
    protected String[] statusArr = {"0:状态", "1:电量", "2:设置"};
    protected List<String> mTabs = new ArrayList<>();
    protected List<Fragment>    mFragments = new ArrayList<>();
    private  ElectricSubDevEntity.BodyBean devBean;
    private int tab = 0;
    @Override
    public void initEvent(Bundle bundle) {
        super.initEvent(bundle);
        // The extra must be present, because createFragment and the title line both read devBean.
        devBean = (ElectricSubDevEntity.BodyBean) getIntent().getSerializableExtra("bean");
        // Must run before the adapter is built, since the adapter is given mFragments and mTabs as
        // they stand at that moment.
        createFragment();
        tvTitle.setText(devBean.getName());
        // With a limit of 3 and only three pages, every page stays alive once created, so
        // switching tabs does not rebuild fragments.
        vp.setOffscreenPageLimit(statusArr.length);
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTabs);
        vp.setAdapter(fragmentPagerAdapter);
        tb.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's titles, so the tab selection and
        // icons below have to come after it.
        tb.setupWithViewPager(vp);
        UpdateTabWidth.reflex(tb);
        vp.setCurrentItem(tab);
        tb.getTabAt(tab).select();
        tb.getTabAt(0).setIcon(R.mipmap.ic_ele_status);
        tb.getTabAt(1).setIcon(R.mipmap.ic_ele_power);
        tb.getTabAt(2).setIcon(R.mipmap.ic_ele_setting);
    }

    // Each entry is "<type>:<tab title>"
    protected void createFragment() {
        for (String str : statusArr) {
            // For example, "1:电量" splits into s[0]="1" and s[1]="电量".
            String[] s = str.split(":");
            if (s[0].equals("0")) {
                mFragments.add(DistributionStatusFragment.newInstance(devBean));
            } else if (s[0].equals("1")) {
                mFragments.add(DistributionPowerFragment.newInstance(devBean.getSubDeviceId()));
            } else {
                mFragments.add(DistributionSettingFragment.newInstance(devBean.getSubDeviceId()));
            }
            mTabs.add(s[1]);
        }
    }
    @Override
    public int setView() {
        return R.layout.activity_distribution_dev_detail;
    }

}
