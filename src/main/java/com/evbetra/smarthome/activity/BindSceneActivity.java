/*
 * The screen shows the device passed in as a single row at once, then replaces the list when the
 * server returns all buttons that share its ieee. Tapping a row stores its uuid in bindingUuid and
 * opens SceneActivity. The chosen scene comes back as an EventBus UPDATE_BIND_SCENE event, which
 * files the scene name under that uuid in boundScenes; convert then shows it. boundScenes lives
 * only in this screen, so a new visit shows the prompt text on every row.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.http.entity.TaskDetailsEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Buttons of a scene switch (deviceId 4). The buttons are the scene-switch devices that share the
 * ieee of the one in "device_bean"; tapping one opens SceneActivity in mode 3 to bind a scene to
 * it.
 */
public class BindSceneActivity extends BaseActivity {
    /**
     * Rows are button devices; each row is labelled by its position and shows the scene bound in
     * this visit.
     */
    private BaseQuickAdapter<DeviceListEntity.BodyBean, BaseViewHolder> adapter;
    /**
     * Scene names bound in this visit, by button uuid.
     */
    private final Map<String, String> boundScenes = new HashMap<>();
    /**
     * Uuid of the row tapped last; the next bind event is credited to it. It is never cleared, so
     * a later event is also filed under the same button.
     */
    private String bindingUuid;

    @Override
    public int setView() {
        return R.layout.activity_bind_scene;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // toButton returns null for any extra type it does not know, which ends the screen below.
        DeviceListEntity.BodyBean button = toButton(getIntent().getSerializableExtra("device_bean"));
        // Returning here skips the EventBus registration and the server load.
        if (button == null || TextUtils.isEmpty(button.getUuid())) {
            showToast(getString(R.string.ui_bind_scene_no_device));
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(button.getDeviceName())
                ? getString(R.string.ui_bind_scene_title) : button.getDeviceName());
        adapter = new BaseQuickAdapter<DeviceListEntity.BodyBean, BaseViewHolder>(R.layout.item_bind_scene) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceListEntity.BodyBean item) {
                // A null scene means nothing was bound in this visit, so the row shows the prompt
                // text.
                String scene = boundScenes.get(item.getUuid());
                // Labels follow list order: after loading, the row with the third lowest endpoint
                // reads as button 3.
                helper.setText(R.id.tv_name, getString(R.string.ui_bind_scene_button, helper.getAdapterPosition() + 1))
                        .setText(R.id.tv_scene, scene == null ? getString(R.string.ui_bind_scene_choose) : scene);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is set again on each bind and captures this row's item, so
                        // a recycled view always acts for the row it currently shows.
                        bindingUuid = item.getUuid();
                        Bundle bundle = new Bundle();
                        bundle.putInt("control_type", 3);
                        bundle.putString("device_uuid", bindingUuid);
                        // Starts SceneActivity directly with an Intent; "control_type" 3 puts it
                        // in bind mode for the given "device_uuid".
                        startActivity(new Intent(BindSceneActivity.this, SceneActivity.class).putExtras(bundle));
                    }
                });
            }
        };
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Shows only the passed device until the server list arrives. It stays that way when the
        // ieee is empty or nothing matches.
        List<DeviceListEntity.BodyBean> buttons = new ArrayList<>();
        buttons.add(button);
        adapter.setNewData(buttons);
        // Registered after the adapter exists, so an incoming event always has an adapter to
        // refresh.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(button.getIeee())) {
            loadButtons(button.getIeee());
        }
    }

    /**
     * Reads the uuid (and name and ieee where the bean has them) from any of the bean types the
     * device screens are started with.
     */
    private DeviceListEntity.BodyBean toButton(Serializable bean) {
        // A bean of the list type itself is used as is, not copied.
        if (bean instanceof DeviceListEntity.BodyBean) {
            return (DeviceListEntity.BodyBean) bean;
        }
        DeviceListEntity.BodyBean button = new DeviceListEntity.BodyBean();
        if (bean instanceof RoomDeviceListEntity.BodyBean.DeviceVoBean) {
            RoomDeviceListEntity.BodyBean.DeviceVoBean device = (RoomDeviceListEntity.BodyBean.DeviceVoBean) bean;
            button.setUuid(device.getUuid());
            button.setDeviceName(device.getDeviceName());
            button.setIeee(device.getIeee());
        } else if (bean instanceof TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean) {
            button.setUuid(((TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean) bean).getUuid());
        } else if (bean instanceof TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean
                && !((TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean) bean).getDevs().isEmpty()) {
            button.setUuid(((TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean) bean).getDevs().get(0).getUuid());
        } else {
            return null;
        }
        return button;
    }

    /**
     * Replaces the list with every scene switch of the gateway that has this ieee, in endpoint
     * order.
     */
    private void loadButtons(final String ieee) {
        // Asks for devices of type "4" on the stored gateway, then filters on the client side by
        // ieee.
        ApiClient.getApi().getDeviceList(UserSp.getInstance().getGatewayId(), "4")
                .subscribe(new CommonObserver<DeviceListEntity>(this, false) {
                    @Override
                    protected void onAccept(DeviceListEntity entity) {
                        List<DeviceListEntity.BodyBean> buttons = new ArrayList<>();
                        if (entity.getBody() != null) {
                            for (DeviceListEntity.BodyBean device : entity.getBody()) {
                                // ieee is known to be non-empty here, so calling equals on it also
                                // handles devices with a null ieee.
                                if (ieee.equals(device.getIeee())) {
                                    buttons.add(device);
                                }
                            }
                        }
                        // An empty match keeps the single row already shown rather than clearing
                        // the list.
                        if (!buttons.isEmpty()) {
                            // Sorts by endpoint, ascending: endpoints 3, 1, 2 become 1, 2, 3 and
                            // are labelled button 1 to button 3.
                            Collections.sort(buttons, (a, b) -> Integer.compare(a.getEndpoint(), b.getEndpoint()));
                            adapter.setNewData(buttons);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneBound(BaseEventBean eventBean) {
        // Acts only on bind events that arrive after a row was tapped and that carry a scene body.
        if (eventBean.getId() == Store.EVENT.UPDATE_BIND_SCENE && bindingUuid != null
                && eventBean.getData() instanceof SceneEntity.BodyBean) {
            boundScenes.put(bindingUuid, ((SceneEntity.BodyBean) eventBean.getData()).getSceneName());
            // Redraws every row, so the bound name appears under its button.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
