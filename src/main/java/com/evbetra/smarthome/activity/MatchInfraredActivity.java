/*
 * Runs the infrared device matching screen. initEvent reads the device, the firmware version and a
 * state code from the launching intent, and the state code picks the device type number, picture
 * and tip text. Pressing confirm calls onViewClicked, which shows a loading dialog and posts a
 * match request. On success the user is asked for a nickname, and the same request body, now
 * carrying that name, is sent to the update call; a refresh event is then posted and the screen
 * closes. The deviceType and matchBody built at the start are the state both calls share.
 */
package com.evbetra.smarthome.activity;

import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.LoadingDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.InfraredBody;
import com.evbetra.smarthome.http.entity.MatchInfraredEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MatchInfraredActivity extends BaseActivity {

    TextView tvTitle;
    ImageView ivControl;
    TextView tvTips;
    private DeviceListEntity.BodyBean deviceInfo;
    /**
     * Used only when no device_bean extra was passed, because onViewClicked takes the uuid from
     * deviceInfo first.
     */
    private RoomDeviceListEntity.BodyBean.DeviceVoBean roomdeviceBean;
    private String firmwareVersion;
    /**
     * Stays 0 unless state is 1, 2, 3 or 5, and is sent as the device type in the match body.
     */
    byte deviceType;
    private LoadingDialog loadingDialog;
    private int tab;

    @Override
    public void initEvent() {
        super.initEvent();
        deviceInfo = (DeviceListEntity.BodyBean) getIntent().getSerializableExtra("device_bean");
        roomdeviceBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean) getIntent().getSerializableExtra("room_bean");
        tab = getIntent().getIntExtra("state", 0);
        firmwareVersion = getIntent().getStringExtra("firmware_version");
        tvTitle.setText(R.string.device_match);

        // State 1 sets type 1, 2 sets 2, 3 sets 3 and 5 sets 4. For example, state 5 sets type 4
        // and the launcher icon but leaves the tip text as the layout had it. Any other state
        // leaves type 0.
        switch (tab) {
            case 1:
                deviceType = 1;
                ivControl.setImageResource(R.mipmap.ic_air_conditioning);
                tvTips.setText(SpanUtils.getInstance().append("操作提示：")
                        .setTextSize(getResourceStr(R.dimen.sp_12))
                        .appendLine("    " + getResourceStr(R.string.tip1))
                        .setTextSize(getResourceStr(R.dimen.sp_12))
                        .appendLine("    " + getResourceStr(R.string.AIR_tip2))
                        .setTextSize(getResourceStr(R.dimen.sp_12)).create());
                break;
            case 2:
                deviceType = 2;
                ivControl.setImageResource(R.mipmap.ic_tv_big);
                tvTips.setText(SpanUtils.getInstance().append("操作提示：")
                        .setTextSize(getResourceStr(R.dimen.sp_12))
                        .appendLine("    " + getResourceStr(R.string.tip1))
                        .setTextSize(getResourceStr(R.dimen.sp_12))
                        .appendLine("    " + getResourceStr(R.string.TV_tip2))
                        .setTextSize(getResourceStr(R.dimen.sp_12)).create());
                break;
            case 3:
                deviceType = 3;
                ivControl.setImageResource(R.mipmap.ic_settopbox);
                tvTips.setText(SpanUtils.getInstance().append("操作提示：")
                        .setTextSize(getResourceStr(R.dimen.sp_12))
                        .appendLine("    " + getResourceStr(R.string.tip1))
                        .setTextSize(getResourceStr(R.dimen.sp_12))
                        .appendLine("    " + getResourceStr(R.string.STB_tip2))
                        .setTextSize(getResourceStr(R.dimen.sp_12)).create());
                break;
            case 5:
                deviceType = 4;
                ivControl.setImageResource(R.mipmap.ic_launcher);
                break;
        }
    }

    @Override
    public int setView() {
        return R.layout.activity_state;
    }

    public void onViewClicked() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setProgressText("等待匹配: 40");
        loadingDialog.showDialog();
        // The uuid comes from deviceInfo when it is set and otherwise from roomdeviceBean.
        // devsBean is kept so the nickname step can change it later.
        InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(deviceInfo == null ? roomdeviceBean.getUuid() : deviceInfo.getUuid(), deviceType, firmwareVersion);
        List<InfraredBody.DevsBean> devs = new ArrayList<>();
        devs.add(devsBean);
        InfraredBody matchBody = new InfraredBody(UserSp.getInstance().getUserno(), devs);
        ApiClient.getApi().infraredMatch(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(matchBody)))
                .subscribe(new CommonObserver<MatchInfraredEntity>(this, false) {
                    @Override
                    protected void onAccept(MatchInfraredEntity matchInfraredEntity) {
                        if (loadingDialog != null) loadingDialog.cancelDialog();
                        // isDestroyed exists only from API 17, so older devices skip the toast and
                        // nickname dialog altogether. On newer ones they are skipped if the
                        // activity was destroyed while the request ran.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
                            showToast(matchInfraredEntity.message);
                            SingleInputDialog singleInputDialog = new SingleInputDialog(MatchInfraredActivity.this, "默认昵称为‘" + matchInfraredEntity.getBody().getInfraredName() + "'", 8, 1);
                            singleInputDialog.show("设置设备昵称");
                            singleInputDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(String str) {
                                    // Setting the name on devsBean changes the list inside
                                    // matchBody, so re-serializing matchBody sends the same user,
                                    // uuid, type and firmware with the chosen nickname.
                                    devsBean.setInfraredName(str);
                                    ApiClient.getApi().infraredUpdate(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(matchBody)))
                                            .subscribe(new CommonObserver<CodeEntity>(MatchInfraredActivity.this, false) {
                                                @Override
                                                protected void onAccept(CodeEntity codeEntity) {
                                                    showToast(codeEntity.message);
                                                    // Posted before finish, so subscribers elsewhere
                                                    // receive the event before this screen closes.
                                                    EventBus.getDefault().post(new FeebEvent(1005, null));
                                                    finish();
                                                }
                                            });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }

                    @Override
                    protected void onError(int code, String error) {
                        super.onError(code, error);
                        loadingDialog.cancelDialog();
                        // The fallback message shows only when error is empty; when error has
                        // text, no extra toast is shown here.
                        if (TextUtils.isEmpty(error)) {
                            showToast("匹配失败，请重试");
                        }
                    }
                });
    }
}
