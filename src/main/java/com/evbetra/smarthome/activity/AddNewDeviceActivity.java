/*
 * Runs a timed search for devices newly found by the user's gateway and lists them so each can be
 * assigned to a room. initEvent builds the list, starts the scanning animation and prepares a
 * 60-second countdown, then startSearchDev starts that countdown, locks the scan button and asks
 * the gateway to add devices. On success getNewDeviceList polls for new devices every 10 seconds
 * for 70 seconds. Picking a device opens DeviceToRoomActivity, and an OK result removes that row.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.adapter.DeviceAdapter1;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜寻新设备页面:目的，保存一下网关扫描到的新设备
 */

public class AddNewDeviceActivity extends BaseActivity {
    ImageView image;
    TextView tvTitle;
    TextView tvNum;
    RecyclerView rv;
    TextView tvConfirm;
    TextView tvTime;
    private CountDownTimer countDownTimer;
    private DeviceAdapter1 deviceAdapter;
    /**
     * Set when the 70-second poll ends and cleared when a new scan starts; it picks between the
     * finished and scanning wording when a poll result arrives.
     */
    private boolean onFinish = false;
    private CountDownTimer mCountDownTimer;
    /**
     * Row of the device last sent to DeviceToRoomActivity.
     */
    private int deletePos;
    /**
     * Only ever 0 or -1; compared with RESULT_OK in onDestroy.
     */
    private int resultCode;

    @Override
    public int setView() {
        return R.layout.activity_add_new_device;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        //设置标题
        tvTitle.setText(R.string.add_device_title);
        //设置适配器
        deviceAdapter();
        //扫描动画
        RequestOptions requestOptions = RequestOptions.overrideOf(160, 160);
        // Plays the scanning animation in the image view at 160 by 160 pixels.
        Glide.with(this).load(R.mipmap.gif_scanning).apply(requestOptions).into(image);
        //倒计时函数
        codeWait(tvTime, "%ss", 60);
        //调用扫描
        startSearchDev();

    }

    public void deviceAdapter() {
        // The adapter starts with no data, so the empty layout shows until a poll fills the list.
        deviceAdapter = new DeviceAdapter1(this, R.layout.item_add_new_device, null);
        rv.setAdapter(deviceAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter.setEmptyView(R.layout.empty, rv);
        //点击事件
        deviceAdapter.setOnItemClickListener(new DeviceAdapter1.OnItemClickListener() {
            @Override
            public void selOnclick(DeviceListEntity.BodyBean bean, int position) {
                //选择添加设备
                Bundle bundle = new Bundle();
                bundle.putSerializable("devices", bean);
                // Saved so onActivityResult knows which row to drop.
                deletePos = position;
                startActivity(DeviceToRoomActivity.class, false, bundle, 1);
            }

            @Override
            public void onclick(DeviceListEntity.BodyBean bean, int position) {

            }

            @Override
            public void onLongClick(DeviceListEntity.BodyBean bean, int position) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not the request code 1 passed when the room screen was
        // opened.
        if (resultCode == RESULT_OK) {
            deviceAdapter.remove(deletePos);
        }
    }

    public void onViewClicked() {
        //在扫描一次
        startSearchDev();
    }

    /**
     * Does nothing unless codeWait has already created countDownTimer, which initEvent does before
     * calling this method.
     */
    public void startSearchDev() {
        if (countDownTimer != null) {
            countDownTimer.start();
            scanningUi(true);
            adddGatwayDevice();
            // -1 equals RESULT_OK, so once any scan has started, onDestroy will post the event.
            resultCode = -1;
        }

    }

    /**
     * 查询网关中是否有新设备
     */
    private void adddGatwayDevice() {
        // Polling for new devices only begins after this gateway request succeeds.
        ApiClient.getApi().adddGatwayDevice(UserSp.getInstance().getUserno(), UserSp.getInstance().getGatewayId()).subscribe(
                new CommonObserver<BaseResp>(this, true) {
            @Override
            protected void onAccept(BaseResp baseResp) {
                //查询新增设备
                getNewDeviceList();
            }
        });
    }

    /**
     * 在70秒之内  都在不停的扫描设备
     */
    private void getNewDeviceList() {
        // Cancelling the earlier poll timer keeps a rescan from running two polling loops at once.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The first tick fires at once and then every 10 seconds, at about 70, 60, down to 10
        // seconds left, so roughly seven requests go out before onFinish.
        mCountDownTimer = new CountDownTimer(70000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //查询新增设备
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), RequestBodyFactory.getInstance().getBase());
                ApiClient.getApi().newdevice(requestBody).subscribe(new CommonObserver<DeviceListEntity>(AddNewDeviceActivity.this, false) {
                    @Override
                    protected void onAccept(DeviceListEntity deviceListEntity) {
                        if (deviceAdapter != null) {
                            // A null body keeps the current list, but the count is still shown
                            // from the adapter's data.
                            if (deviceListEntity.getBody() != null) {
                                deviceAdapter.setNewData(deviceListEntity.getBody());
                            }
                            if (onFinish) {
                                tvNum.setText("扫描完毕,已发现" + deviceAdapter.getData().size() + "个设备");
                            } else {
                                tvNum.setText("扫描中,已发现" + deviceAdapter.getData().size() + "个设备");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFinish() {
                // Only sets the flag; the status text changes when the next poll result arrives.
                onFinish = true;
            }
        }.start();
    }

    public void scanningUi(boolean isScanning) {
        if (isScanning) {
            onFinish = false;
        }
        //设置提示语 和 扫描按钮 是否可以点击
        tvConfirm.setText(isScanning ? "正在扫描附近设备" : "扫描附近设备");
        // The scan button stays disabled while scanning, so a rescan is possible only after the
        // countdown calls scanningUi(false).
        tvConfirm.setEnabled(!isScanning);
        image.setVisibility(isScanning ? View.VISIBLE : View.GONE);
        tvTime.setVisibility(isScanning ? View.VISIBLE : View.GONE);
    }

    /**
     * 界面扫描的倒计时  60 秒
     *
     * @param tvGetCode
     * @param str
     * @param time
     */
    public void codeWait(TextView tvGetCode, String str, int time) {
        // time is in seconds; with 60 and "%ss" the label shows 60s, 59s and so on, once a second.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(String.format(str, (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // The UI is reset only once the adapter exists.
                if (deviceAdapter != null) {
                    scanningUi(false);
                }
            }

        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts FeebEvent(1000, 1) whenever a scan was started, because startSearchDev sets
        // resultCode to -1, the value of RESULT_OK.
        if (resultCode == RESULT_OK) {
            EventBus.getDefault().post(new FeebEvent(1000, 1));
        }
        // Both timers are cancelled so their callbacks stop updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }
}
