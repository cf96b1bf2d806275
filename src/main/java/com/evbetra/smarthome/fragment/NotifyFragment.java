/*
 * Hosts three message pages in a ViewPager linked to a TabLayout, opening the page whose index was
 * passed to newInstance. The pages and tab titles are built from statusArr, each entry giving a
 * type prefix and a label. Clicks forwarded by the view binder toggle select-all, delete the
 * collected message ids or send an empty-data request. Both requests go through delete, whose
 * success handler resets the selection state through reSetting.
 */
package com.evbetra.smarthome.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.adapter.MyFragmentPagerAdapter;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DelteMesBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.UpdateTabWidth;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotifyFragment extends BaseFragment {
    TabLayout tb;
    ViewPager vp;
    TextView tvSelNum;
    RelativeLayout rlDeleteMes;
    CheckBox cbAll;
    /**
     * Each entry has the form "prefix:label". Array order fixes page and tab order, and the length
     * also sets the offscreen page limit.
     */
    protected String[] statusArr = {"0:告警消息", "1:系统消息", "2:操作日志"};
    protected List<String> mTabs = new ArrayList<>();
    protected List<Fragment> mFragments = new ArrayList<>();
    private MyFragmentPagerAdapter fragmentPagerAdapter;
    private int tab = 0;
    private List<String> mesList;
    private int deleteNum;
    private int lessNum;
    private boolean all, edit;
    private DelteMesBody delteMesBody;


    /**
     * The tab index travels in the arguments under "control_type", so it survives fragment
     * recreation, and initEvents reads it back.
     */
    public static NotifyFragment newInstance(int tab) {
        LogHelper.print(tab);
        Bundle bundle = new Bundle();
        bundle.putInt("control_type", tab);
        NotifyFragment fragment = new NotifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are bound only after the layout is created, and getTabAt returns null for an index
        // outside the tabs, hence both checks before reselecting the stored tab.
        if (tb != null && tb.getTabAt(tab) != null) {
            tb.getTabAt(tab).select();
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        if (getArguments() != null) {
            // If the key is missing, getInt yields 0, which opens the first page.
            tab = getArguments().getInt("control_type");
        }
        LogHelper.print(tab);
        delteMesBody = new DelteMesBody();
        delteMesBody.setUserNo(UserSp.getInstance().getUserno());

        mesList = new ArrayList<>();

        // A limit equal to the page count keeps all three pages alive, so swiping between tabs
        // never destroys a message list.
        vp.setOffscreenPageLimit(statusArr.length);
        createFragment();
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTabs);
        vp.setAdapter(fragmentPagerAdapter);
        tb.setTabMode(TabLayout.MODE_FIXED);
        tb.setupWithViewPager(vp);
        UpdateTabWidth.reflex(tb);

        vp.setCurrentItem(tab);
        // tab must lie between 0 and 2 here, because this call does not check getTabAt for null as
        // onResume does.
        tb.getTabAt(tab).select();

    }

    public void updateMesTab(int tab) {
        // The index is stored even when the views are not yet bound, so onResume can apply it
        // later.
        this.tab = tab;
        if (tb != null && tb.getTabAt(tab) != null) {
            tb.getTabAt(this.tab).select();
        }
    }

    protected void createFragment() {
        for (String type : statusArr) {
            // For "2:..." the split gives the prefix "2" and the label, so the else branch adds a
            // LogcatFragment at index 2 and the label becomes its tab title.
            String[] split = type.split(":");
            if (split[0].equals("0")) {
                mFragments.add(new WarningMesFragment());
            } else if (split[0].equals("1")) {
                mFragments.add(new SystemMesFragment());
            } else {
                mFragments.add(new LogcatFragment());
            }
            mTabs.add(split[1]);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                all = cbAll.isChecked();
                // Unchecking select-all empties the collected ids, so a following delete finds
                // nothing and shows the toast.
                if (!cbAll.isChecked()) {
                    mesList.clear();
                }
                break;
            case R.id.tv_delete:
                boolean selectAll = cbAll.isChecked();
                // Both the id list and deleteNum must be non-zero before a request is sent.
                if (mesList.size() == 0 || deleteNum == 0) {// 判断有没有
                    showToast("未选择要删除的消息");
                    return;
                }
                for (int i = 0; i < mesList.size(); i++) {
                    if (mesList.get(i).equals("O")) {
                        mesList.remove(i);
                    }
                }
                // A list delete sends the ids with options null, whereas the empty-data action
                // below sends no ids and options "1".
                delteMesBody.setMsg(mesList);
                delteMesBody.setOptions(null);
                delete();
                break;
            case R.id.tv_empty_data:
                delteMesBody.setMsg(null);
                delteMesBody.setOptions("1");
                delete();
                break;
        }
    }


    private void delete() {
        // The body is serialized with Gson and posted as JSON. On success both Store counters are
        // zeroed and the selection UI is reset.
        ApiClient.getApi()
                .deleteMsg(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(delteMesBody)))
                .subscribe(new CommonObserver<CodeEntity>(this, true) {
                    @Override
                    protected void onAccept(CodeEntity entity) {
                        showToast("删除成功");
                        Store.SYSTEM_NUM = 0;
                        Store.ALARM_NUM = 0;
                        reSetting();
                    }
                });
    }

    private void reSetting() {
        // Clears the counters and flags, hides the delete bar and unchecks select-all, so the
        // label shows the count 0 again.
        deleteNum = 0;
        lessNum = 0;
        edit = false;
        all = false;
        rlDeleteMes.setVisibility(View.GONE);
        cbAll.setChecked(false);
        tvSelNum.setText("已选(" + deleteNum + ")");
        delteMesBody.setOptions(null);
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_device;
    }
}
