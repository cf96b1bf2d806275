/*
 * Offers settings actions for one device: rename, power-reporting cycle, reassigning branch
 * addresses and deletion. initEvent reads the device uuid and scDeviceId from the intent, and
 * dialog() builds the three dialogs that onClick later shows, so dialog() must run before any
 * click. Each confirm handler serialises a request body with Gson and sends it through ApiClient.
 * On success it shows a toast and posts EventBus events for other screens.
 */
package com.evbetra.smarthome.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DeviceSatutsEntity;
import com.evbetra.smarthome.http.entity.DeviceUuidbody;
import com.evbetra.smarthome.http.entity.Electric;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class DistributionDevSettingActivity extends BaseActivity {

    TextView tvTitle;
    private SingleInputDialog inputNameDialog;
    private TipConfirmDialog reDistributionDialog;
    private TipConfirmDialog deleteConfirmDialog;
    /**
     * uuid identifies the device in the rename and delete requests, while scDeviceId goes into the
     * reset-address request and is passed on to the reporting-cycle screen.
     */
    private String uuid,scDeviceId;
    /**
     * Rebuilt on each reassign confirmation and carries only scDeviceId.
     */
    private Electric devsBean;

    @Override
    public void initEvent() {
        super.initEvent();
        uuid = getIntent().getStringExtra("device_uuid");
        scDeviceId = getIntent().getStringExtra(Store.SC_DEVICEID);
        tvTitle.setText(R.string.setting);
        dialog();
    }

    @Override
    public int setView() {
        return R.layout.activity_distribution_dev_setting;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rename:
                inputNameDialog.show("请输入昵称");
                break;
            case R.id.tv_power_reporting_cycle:
                // The reporting-cycle screen receives scDeviceId under the same Store.SC_DEVICEID
                // key that this screen read it from.
                Bundle bundle = new Bundle();
                bundle.putString(Store.SC_DEVICEID,scDeviceId);
                startActivity(PowerReportingCycleSetActivity.class,false,bundle);
                break;
            case R.id.tv_reassign_road_numbers:
                reDistributionDialog.show();
                break;
            case R.id.tv_delete_device:
                deleteConfirmDialog.show();
                break;
            case R.id.tv_title_record:
                break;
        }
    }


    public void onClick() {

    }
    public void dialog() {
        inputNameDialog = new SingleInputDialog(this, "请输入昵称", 20, InputType.TYPE_CLASS_TEXT);
        inputNameDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(final String input) {
                // The rename request is a one-element device list pairing uuid with the new name,
                // plus the user number from UserSp, sent as a JSON body.
                DeviceUuidbody.DevsBean bean = new DeviceUuidbody.DevsBean(uuid, input);
                List<DeviceUuidbody.DevsBean> list = new ArrayList<>();
                list.add(bean);
                final DeviceUuidbody uuidbody = new DeviceUuidbody(UserSp.getInstance().getUserno(), list);
                ApiClient.getApi().alterdevName(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(uuidbody))).subscribe(new CommonObserver<DeviceSatutsEntity>(DistributionDevSettingActivity.this, true) {
                    @Override
                    protected void onAccept(DeviceSatutsEntity entity) {
                        try {
                            // The 1055 event carries the new name to subscribers. If either post
                            // throws, the exception is printed and the success toast is skipped.
                            EventBus.getDefault().post(new BaseEventBean(1055, input));
                            EventBus.getDefault().post(new FeebEvent(1000, 1));
                            showToast("修改成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        // The message warns that, after branch addresses are reassigned, controlling the device
        // may fail for up to two minutes.
        reDistributionDialog = new TipConfirmDialog(this, "是否重新分配分路地址，设备重新 分配地址后，2分钟内可能出现设 备控制失败，请谨慎操作！", "重新分配", "取消");
        reDistributionDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // A fresh Electric is created on each confirmation, and only scDeviceId is set on
                // it before serialising.
                devsBean = new Electric();
                devsBean.setScDeviceId(scDeviceId);
                ApiClient.getApi().setElectricResetAddress(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(devsBean))).subscribe(new CommonObserver<CodeEntity>(DistributionDevSettingActivity.this, true) {
                    @Override
                    protected void onAccept(CodeEntity entity) {
                        showToast("设置成功");
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });

        deleteConfirmDialog = new TipConfirmDialog(this, "确定删除设备？");
        deleteConfirmDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // Delete reuses the rename body shape, with an empty name beside the uuid.
                DeviceUuidbody.DevsBean bean = new DeviceUuidbody.DevsBean(uuid, "");
                final List<DeviceUuidbody.DevsBean> list = new ArrayList<>();
                list.add(bean);
                final DeviceUuidbody uuidbody = new DeviceUuidbody(UserSp.getInstance().getUserno(), list);
                ApiClient.getApi().deleteDevice(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(uuidbody))).subscribe(new CommonObserver<BaseResp>(DistributionDevSettingActivity.this, true) {
                    @Override
                    protected void onAccept(BaseResp resp) {
                        showToast("删除成功");
                        // On success, two FeebEvents without payload (codes 1000 and 1045) reach
                        // subscribers before MainActivity is started.
                        EventBus.getDefault().post(new FeebEvent(1000, null));
                        EventBus.getDefault().post(new FeebEvent(1045, null));
                        startActivity(MainActivity.class);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // super.onError runs the observer's own handling first, and then the
                        // server's message is shown as a short toast.
                        super.onError(code, msg);
                        showShortToast(msg);
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }
}
