/*
 * Shows a two-entry menu for adding either a trigger condition or a linked task, with entries and
 * targets chosen by the control_type extra (20 or 21). initEvent reads that code, registers on
 * EventBus, fills the list with getData and attaches an adapter whose row taps open
 * SettingTimeActivity, SceneSettingActivity or SceneActivity with a new control_type. The device
 * set passed to SceneSettingActivity comes from the latest 1041 event if one has arrived,
 * otherwise from this activity's incoming devices extra. The registration in initEvent is paired
 * with unregister in onDestroy.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加任务
 * 添加条件
 */
public class TaskConditionTypeActivity extends BaseActivity {
    TextView tvTitle;
    RecyclerView rv;
    private BaseQuickAdapter<String, BaseViewHolder> itemAdapter;
    private ArrayList<String> item;
    private int tab;//20 添加条件 21 添加联动任务
    private Bundle bundle;
    private HashSet<String> addedDeviceUuids;//已经添加的联动设备


    @Override
    public int setView() {
        return R.layout.activity_list;
    }


    @Override
    public void initEvent() {
        super.initEvent();
        // A missing extra yields 0, which matches neither 20 nor 21. The title then shows the
        // linkage-task text, and the list stays empty, so no row can be tapped.
        tab = getIntent().getIntExtra("control_type", 0);
        tvTitle.setText(tab == 20 ? R.string.add_conditions : R.string.add_linkage_task);
        EventBus.getDefault().register(this);
        // getData must run after tab is read because it branches on it; the list it builds is
        // handed to the adapter below.
        getData();
        itemAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_next) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_item, item).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh Bundle is made on each tap so extras from an earlier tap don't
                        // carry over.
                        bundle = new Bundle();
                        // Dispatch goes by row position, not by row text. Position 0 is the first
                        // string added in getData and position 1 the second, so reordering getData
                        // changes which screen opens.
                        switch (helper.getAdapterPosition()) {
                            case 0:
                                if (tab == 20) {//指定时间
                                    bundle.putInt("control_type", 1026);
                                    startActivity(new Intent(TaskConditionTypeActivity.this, SettingTimeActivity.class)
                                            .putExtras(bundle));
                                } else if (tab == 21) {//联动设备
                                    bundle.putInt("control_type", 1031);
                                    // addedDeviceUuids stays null until a 1041 event arrives, so
                                    // before then the devices extra this activity was started with
                                    // is passed on unchanged.
                                    bundle.putSerializable("devices", addedDeviceUuids != null ? addedDeviceUuids : getIntent().getSerializableExtra("devices"));
                                    startActivity(new Intent(TaskConditionTypeActivity.this, SceneSettingActivity.class)
                                            .putExtras(bundle));
                                }
                                break;
                            case 1:
                                if (tab == 20) {//智能设置触发
                                    bundle.putInt("control_type", 1028);
                                    bundle.putSerializable("devices", addedDeviceUuids != null ? addedDeviceUuids : getIntent().getSerializableExtra("devices"));
                                    startActivity(new Intent(TaskConditionTypeActivity.this, SceneSettingActivity.class)
                                            .putExtras(bundle));
                                } else if (tab == 21) {//执行情景
                                    bundle.putInt("control_type", 1030);
                                    startActivity(new Intent(TaskConditionTypeActivity.this, SceneActivity.class)
                                            .putExtras(bundle));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter.setNewData(item);
        rv.setAdapter(itemAdapter);
    }


    private void getData() {
        item = new ArrayList<>();
        if (tab == 20) {
            item.add(getString(R.string.specific_time));
            item.add(getString(R.string.smart_setting_trigger));
        } else if (tab == 21) {
            item.add(getString(R.string.controlling_smart_devices));
            item.add(getString(R.string.execution_scenario));
        }
    }


    @Subscribe
    public void updateDevices(BaseEventBean baseEventBean) {
        // Only event id 1041 is handled. Its data is cast to HashSet and replaces the stored set,
        // so later taps pass the newest set; other ids are ignored.
        switch (baseEventBean.getId()) {
            case 1041:
                addedDeviceUuids = (HashSet) baseEventBean.getData();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
