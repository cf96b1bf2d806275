/*
 * Entry screen for a music device. It records the device uuid reported by the inherited control
 * flow and opens either text broadcast or music-list playback for that device. Both targets
 * receive the uuid as "device_uuid" and the inherited tab as "control_type". Device-state
 * callbacks and feedback events are received but ignored.
 */
package com.evbetra.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐控制
 */
public class MusicActivity extends ControlBaseActivity {


    TextView tvTitle;
    TextView tvMusicState;

    RelativeLayout rlHeadLayout;

    private String uuid;


    @Override
    public void initEvent() {
        super.initEvent();
        ImmersionBar(R.color.white, true);
        // Paints the header white to match the white status bar set on the line above.
        rlHeadLayout.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void getDeviceState(String deviceType, int deviceId, String data) {

    }

    @Override
    protected void controlDeviceSate(String roomName, String uuid, int deviceId, int zoneType, int deviceType
            , int automodestatus, int roomId, String deviceName, String data) {
        // Only the uuid is kept. It is the value forwarded to both child screens.
        this.uuid = uuid;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(FeebEvent eventBus) {

    }


    public void onViewClicked(View view) {
        Bundle mBundle = new Bundle();
        // If controlDeviceSate has not run yet, uuid is still null and is passed on as null.
        mBundle.putString("device_uuid", uuid);
        mBundle.putInt("control_type", tab);
        switch (view.getId()) {
            case R.id.tv_speak: //文字播报
                startActivity(MusicPlayTextActivity.class, false, mBundle);
                break;
            case R.id.tv_music: //音乐列表播放
                startActivity(MusicListActivity.class, false, mBundle);
                break;


        }
    }


    @Override
    int setViewId() {
        return R.layout.activity_music;
    }
}
