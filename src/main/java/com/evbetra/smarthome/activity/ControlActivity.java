/*
 * Shows the control screen for one smart-home device and chooses its layout by device type. The
 * layouts cover a plain on/off switch, a dimmable light with a brightness bar, a sensor panel with
 * battery, state rows and push-schedule settings, a door lock with remote unlock, and lists of
 * infrared and air-conditioner sub-devices. controlDeviceSate lays out the screen for the type,
 * getDeviceState fetches the current status, and updateDeviceStateUi and upadteSensor render that
 * status. Live changes arrive as FeebEvent posts on EventBus and are handled in updateData. A
 * Handler delays toggle updates after a user command, and a CountDownTimer polls the lock every
 * three seconds. The inherited fields tab, execute, mUuid, deviceBean and roomDeviceBean decide
 * whether actions are sent at once or only recorded in those beans.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.adapter.InfraredAdapter;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.dialog.TimeSelectDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.CAirCCAllStates;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.ControlSoundandBody;
import com.evbetra.smarthome.http.entity.DeviceSatutsEntity;
import com.evbetra.smarthome.http.entity.DeviceUuidbody;
import com.evbetra.smarthome.http.entity.FirmwareVersionEntity;
import com.evbetra.smarthome.http.entity.InfraredBody;
import com.evbetra.smarthome.http.entity.InfraredEntity;
import com.evbetra.smarthome.http.entity.LanternBody;
import com.evbetra.smarthome.http.entity.LanterninfoEntity;
import com.evbetra.smarthome.http.entity.LockActiveEntity;
import com.evbetra.smarthome.http.entity.PmBody;
import com.evbetra.smarthome.http.entity.PmStateEntity;
import com.evbetra.smarthome.http.entity.PushMsgEntity;
import com.evbetra.smarthome.http.entity.PushRecordsEntity;
import com.evbetra.smarthome.http.entity.SensorPushBody;
import com.evbetra.smarthome.http.entity.SensorPushEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.MyUtils;
import com.evbetra.smarthome.utils.SpanUtils;
import com.evbetra.smarthome.utils.StrUtil;
import com.evbetra.smarthome.utils.SystemUtil;
import com.evbetra.smarthome.utils.Tool;
import com.evbetra.smarthome.widget.BatteryView;
import com.evbetra.smarthome.widget.SwitchButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControlActivity extends ControlBaseActivity {

    public ImageView iv_control;
    public TextView tv_title;
    public TextView tv_title_record;
    public ToggleButton tb_control_switch;
    RecyclerView rvDevice;
    BatteryView horizontalBattery;
    TextView tvStateTitle;
    TextView tvState;
    View v;
    TextView tvReleaseStateTitle;
    TextView tvReleaseState;
    TextView tvHorizontalBattery;
    View v3;
    TextView tvReleaseStateTitle3;
    TextView tvReleaseState3;
    View v4;
    TextView tvReleaseStateTitle4;
    SwitchButton sbEnable;
    TextView tvReleaseState4;
    TextView tvPush;
    TextView tvContent;
    SeekBar sb;
    ImageView tvAdd;
    ImageView tvReduction;
    ConstraintLayout cl;
    CheckBox cbSwitch;
    FrameLayout flIdNatureLightDim1;
    FrameLayout flSwitch;
    View v2;
    RelativeLayout rlSensor;
    FrameLayout flPic;
    RelativeLayout rlHeadLayout;
    /**
     * Holds the last decoded alarm bit from upadteSensor. It is true when the last character of
     * the decoded value is '1', and in that case the state text is drawn in red.
     */
    private boolean normal;
    /**
     * Delay in milliseconds before a pushed on/off state is applied to the toggle. It is set to
     * 5000 when the user sends a switch command from tab 1 or 2, and MyHandler resets it to 0 once
     * the delayed update has run.
     */
    private int DELAY_TIME = 0;
    /**
     * The delayed toggle update (what 1) and the lock-state reset (what 2) share this one queue.
     * Calling removeMessages for a what before each send keeps only the newest pending message of
     * that kind.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Built by setSbEnableDialog, which runs only from setSensorPush. Both time rows open this
     * same dialog.
     */
    private TimeSelectDialog timeSelectDialog;
    private BaseQuickAdapter<CAirCCAllStates.BodyBean, BaseViewHolder> airControAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> deviceTypeAdapter;
    private InfraredAdapter infraredAdapter;
    /**
     * Kept so that event 1005 can reload the infrared list for the same hub.
     */
    private String infraredUuid;
    /**
     * The infrared item the user last opened. Event 1018 writes a function key into it.
     */
    private InfraredEntity.BodyBean infraredEntity;
    /**
     * Set once settingPushUi runs. After that the title button saves push settings instead of
     * starting the infrared add flow.
     */
    private boolean push;
    /**
     * The push window bounds in milliseconds. They come from the server or from the time dialog as
     * (hours*60+minutes)*60000, and settingPush sends them back.
     */
    private int defenseStart;
    private int defenseStop;
    /**
     * Id of the last clicked bound view. The time dialog uses it to tell whether it is editing the
     * start row or the end row.
     */
    private int onClick;
    /**
     * Updated by the lock poll in idDoorLock. Remote unlock through tv_state is refused while this
     * is false.
     */
    private boolean controllable;
    private CountDownTimer mCountDownTimer;
    /**
     * The last infrared list received from the server. onBackPressed puts it back into the adapter
     * when the user leaves the device-type picker.
     */
    private List<InfraredEntity.BodyBean> infraredEntityList;
    /**
     * Firmware version of the infrared hub, fetched in requestInfrared. It is passed to every
     * screen opened from here and into rename requests.
     */
    private String firmwareVersion;
    private Drawable dwRight;
    /**
     * The zone type the enable switch acts for. The switch listener reads it at the moment of each
     * flip.
     */
    private int zoneTypeValue;

    @Override
    int setViewId() {
        return R.layout.activity_control;
    }

    /**
     * Loads the arrow drawable once here. idDoorLock loads it again if it is still null.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        ImmersionBar(R.color.white, true);
        rlHeadLayout.setBackgroundColor(getResources().getColor(R.color.white));
        dwRight = getResources().getDrawable(R.mipmap.ic_next);
    }


    /**
     * Single handler for every clickable bound view. It stores the id first so that the time
     * dialog can later tell which row opened it.
     */
    public void onViewClicked(View view) {
        onClick = view.getId();
        switch (view.getId()) {
            case R.id.cb_switch:
                cbSwitch();
                break;
            case R.id.tb_control_switch:
                tbControlSwitch();
                break;
            case R.id.tv_add:
                // Each press raises brightness by 25, capped at 255, so 240 becomes 255.
                // setProgres sends nothing unless tab is 1 or 2.
                setProgres(Math.min(sb.getProgress() + 25, 255));
                break;
            case R.id.tv_reduction:
                // Each press lowers brightness by 25, floored at 5, so 20 becomes 5.
                setProgres(Math.max(sb.getProgress() - 25, 5));
                break;
            case R.id.tv_release_state3:
                // The row text is expected as "HH:mm", and its two parts preset the wheels. A
                // non-numeric part is logged, and the dialog then opens at its previous selection.
                String[] time = getTextViewStr(tvReleaseState3).split(":");
                try {
                    timeSelectDialog.setWheelSelectionIndexHour(Integer.parseInt(time[0]));
                    timeSelectDialog.setWheelSelectionIndexMinute(Integer.parseInt(time[1]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                timeSelectDialog.show();
                break;
            case R.id.tv_release_state4:
                String[] timea = getTextViewStr(tvReleaseState4).split(":");
                try {
                    timeSelectDialog.setWheelSelectionIndexHour(Integer.parseInt(timea[0]));
                    timeSelectDialog.setWheelSelectionIndexMinute(Integer.parseInt(timea[1]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                timeSelectDialog.show();
                break;
            case R.id.tv_state:
                // controllable only becomes true after the three-second lock poll reports 1. Until
                // then the unlock dialog is not offered.
                if (controllable == false) {
                    showToast("门锁状态不可控");
                    return;
                }
                lockpswInputDialog();
                break;
            case R.id.tv_title_record:
                tvTitleRecord();
                break;
        }
    }

    @Override
    public void getDeviceState(String uuid, int deviceType, String devName) {
        // Types 800, 355 and 777 load their own data in controlDeviceSate, so no status request is
        // made for them. No request is made either when execute is false.
        if (deviceType == 800 || deviceType == 355 || deviceType == 777) {
            return;
        }
        if (execute == false) {
            return;
        }
        DeviceUuidbody.DevsBean devsBean = new DeviceUuidbody.DevsBean(uuid);
        List<DeviceUuidbody.DevsBean> devsBeanList = new ArrayList<>();
        devsBeanList.add(devsBean);
        DeviceUuidbody deviceUuidbody = new DeviceUuidbody(UserSp.getInstance().getUserno(), devsBeanList);
        // The request body wraps the single uuid in a device list together with the user number.
        // On failure, a dialog suggests deleting and re-adding the device.
        ApiClient.getApi().getDeviceSatuts(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(deviceUuidbody))).subscribe(new CommonObserver<DeviceSatutsEntity>(this, true) {

            @Override
            protected void onAccept(DeviceSatutsEntity deviceSatutsEntity) {
                updateDeviceStateUi(deviceSatutsEntity, deviceType);
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                getDeviceStausOnError();
            }

        });
    }

    @Override
    public void controlDeviceSate(String uuid, String infraredUuid, int deviceType, int devAid, int OffOn, int zoneType, int battery, String lastValue, String devName) {
        // Sensor types call settingSensorUi first, which hides every optional row, and only then
        // relabel or reveal the rows they use. Reversing that order would hide rows that had just
        // been shown. A missing drawable resource is caught and logged, leaving the screen only
        // partly set up.
        try {
            switch (deviceType) {
                case 1026:
                    settingSensorUi(zoneType, devAid, battery);
                    break;
                case 1027:
                    settingSensorUi(zoneType, devAid, battery);
                    // Type 1027 reuses the push row as a switch-state label.
                    v2.setVisibility(View.VISIBLE);
                    tvPush.setText("开关状态");
                    tvPush.setVisibility(View.VISIBLE);
                    break;
                case 770:
                    settingSensorUi(zoneType, devAid, battery);
                    tvStateTitle.setText("温度");
                    tvReleaseStateTitle.setText("湿度");
                    humTep(lastValue);
                    break;
                case 262:
                    settingSensorUi(zoneType, devAid, battery);
                    // The light sensor shows only the first state row and hides the second row and
                    // its divider.
                    tvReleaseState.setVisibility(View.GONE);
                    tvReleaseStateTitle.setVisibility(View.GONE);
                    v.setVisibility(View.GONE);
                    tvStateTitle.setText("光照强度");
                    break;
                case 256:
                    idNatureLightDim1(infraredUuid, OffOn);
                    break;
                case 10:
                    // When execute is false, idDoorLock sets nothing up and reports true, and this
                    // method then returns.
                    if (idDoorLock(infraredUuid, devAid, zoneType, battery, lastValue)) {
                        return;
                    }
                    break;
                case 777:
                    idSensorPm250(devAid, zoneType, battery);
                    break;
                case 800:
                    infraredUi();
                    this.infraredUuid = infraredUuid;
                    // The adapter is attached before the state request, so the reply in
                    // cAirCCallstatesd has an adapter to fill.
                    airControlAdapter(infraredUuid);
                    cAirCCallstatesd(infraredUuid);
                    break;
                case 355:
                    if (execute == false) {
                        tv_title_record.setVisibility(View.GONE);
                    }
                    infraredUi();
                    // The adapter must exist before requestInfrared, because its reply calls
                    // setNewData on it.
                    infraredAdapter(infraredUuid);
                    this.infraredUuid = infraredUuid;
                    requestInfrared(infraredUuid);
                    break;
                default:
                    flSwitch.setVisibility(View.VISIBLE);
                    tvHorizontalBattery.setVisibility(View.GONE);
                    horizontalBattery.setVisibility(View.GONE);

                    // A nonzero devAid is used directly as a drawable resource id. 0 falls back to
                    // the generic switch icon.
                    iv_control.setImageResource(devAid == 0 ? R.drawable.ic_device_switch : devAid);

                    tb_control_switch.setChecked(OffOn != 0);
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the first three sensor rows for PM2.5, PM1.0 and PM10 and fills them from one
     * getPmStatus request. A missing body or state shows 0 in all three rows. The third row's
     * compound drawables are removed so it reads as a plain value.
     */
    public void idSensorPm250(int devAid, int zoneType, int battery) {
        settingSensorUi(zoneType, devAid, battery);
        tvStateTitle.setText("空气质量指数-PM2.5");
        tvReleaseStateTitle.setText("空气质量指数-PM1.0");
        v2.setVisibility(View.VISIBLE);
        tvReleaseStateTitle3.setVisibility(View.VISIBLE);
        tvReleaseStateTitle3.setText("空气质量指数-PM10");
        tvReleaseState3.setVisibility(View.VISIBLE);
        tvReleaseState3.setCompoundDrawables(null, null, null, null);
        PmBody body = new PmBody(UserSp.getInstance().getUserno(), mUuid);
        ApiClient.getApi().getPmStatus(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).subscribe(new CommonObserver<PmStateEntity>(this, false) {
            @Override
            protected void onAccept(PmStateEntity pmStateEntity) {
                if (pmStateEntity.getBody() == null || pmStateEntity.getBody().getState() == null) {
                    tvState.setText("" + 0);
                    tvReleaseState.setText("" + 0);
                    tvReleaseState3.setText("" + 0);
                    return;
                }
                tvState.setText("" + pmStateEntity.getBody().getState().getPM2_5());
                tvReleaseState.setText("" + pmStateEntity.getBody().getState().getPM1_0());
                tvReleaseState3.setText("" + pmStateEntity.getBody().getState().getPM10());
            }
        });
    }

    /**
     * Sets up the lock panel with rows for unlock, controllability and open/closed state, where
     * the unlock row shows only an arrow. The open/closed row reads the last two characters of
     * lastValue: "02" means open and anything else means closed. A null or one-character lastValue
     * throws, and the throw is caught and logged. The method then starts the poll and returns
     * false.
     */
    public boolean idDoorLock(String uuid, int devAid, int zoneType, int battery, String lastValue) {
        if (execute == false) {
            return true;
        }
        flSwitch.setVisibility(View.GONE);
        settingSensorUi(zoneType, devAid, battery);
        tvStateTitle.setText("开锁");
        tvReleaseStateTitle.setText("是否可控");
        tvReleaseState.setText("不可控");
        tvReleaseStateTitle3.setText("状态");
        v2.setVisibility(View.VISIBLE);
        tvReleaseStateTitle3.setVisibility(View.VISIBLE);
        tvReleaseState3.setVisibility(View.VISIBLE);
        tvReleaseState3.setCompoundDrawables(null, null, null, null);
        try {
            String operate = lastValue.substring(lastValue.length() - 2);
            tvReleaseState3.setText(operate.equals("02") ? "开" : "关");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvState.setEnabled(true);
        if (dwRight == null) {
            dwRight = getResources().getDrawable(R.mipmap.ic_next);
        }
        // Bounds must be set before setCompoundDrawables, which draws using the drawable's own
        // bounds. Without this step the arrow would not appear.
        dwRight.setBounds(0, 0, dwRight.getMinimumWidth(), dwRight.getMinimumHeight());
        tvState.setText(null);
        tvState.setCompoundDrawables(null, null, dwRight, null);

        rlSensor.setVisibility(View.VISIBLE);
        DeviceUuidbody.DevsBean devsBean = new DeviceUuidbody.DevsBean(uuid);
        List<DeviceUuidbody.DevsBean> devsBeanList = new ArrayList<>();
        devsBeanList.add(devsBean);
        DeviceUuidbody deviceUuidbody = new DeviceUuidbody(UserSp.getInstance().getUserno(), devsBeanList);
        // Integer.MAX_VALUE milliseconds is about 24.8 days. In practice the timer ticks every 3
        // seconds for the life of the screen, asking the server whether the lock can be
        // controlled, and onDestroy cancels it.
        mCountDownTimer = new CountDownTimer(Integer.MAX_VALUE, 3 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ApiClient.getApi().getActiveSateLock(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(deviceUuidbody))).subscribe(new CommonObserver<LockActiveEntity>(ControlActivity.this, false) {
                    @Override
                    protected void onAccept(LockActiveEntity lockActiveEntity) {
                        if (lockActiveEntity.getBody() == null) {
                            return;
                        }
                        // Only the first entry of the body is read. A value of 1 means
                        // controllable, and any other value means not controllable, which also
                        // updates the row text.
                        controllable = lockActiveEntity.getBody().get(0).getValue() == 1;
                        tvReleaseState.setText(lockActiveEntity.getBody().get(0).getValue() == 1 ? "可控" : "不可控");
                    }
                });
            }

            @Override
            public void onFinish() {
                mCountDownTimer.cancel();
            }
        }.start();
        return false;
    }


    /**
     * Shows the dimmer panel and sets the checkbox from OffOn. Brightness is handled only when the
     * finger lifts. onStopTrackingTouch first sets the percent label to progress*100/max with
     * integer division, so if max is 255, a progress of 128 shows 50%. It then sends the raw
     * progress with a message text, but only when execute is true and tab is 1 or 2.
     */
    public void idNatureLightDim1(String uuid, int OffOn) {
        flIdNatureLightDim1.setVisibility(View.VISIBLE);
        iv_control.setVisibility(View.VISIBLE);
        iv_control.setImageResource(R.drawable.ic_device__light_dim);
        tvHorizontalBattery.setVisibility(View.GONE);
        horizontalBattery.setVisibility(View.GONE);

        cbSwitch.setChecked(OffOn != 0);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    tvContent.setText(sb.getProgress() * 100 / sb.getMax() + "%");
                    if (execute == false) {
                        return;
                    }
                    if (tab == 1 || tab == 2) {
                        RequestBodyFactory.getInstance().controlState(uuid, sb.getProgress(), "亮度值已经调至" + sb.getProgress() * 100 / sb.getMax(), 1, -1, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests every air conditioner behind this hub, keyed by user number, gateway id and hub
     * uuid. The reply body replaces the list's data.
     */
    private void cAirCCallstatesd(String uuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("userNo", UserSp.getInstance().getUserno());
        map.put("gatewayId", UserSp.getInstance().getGatewayId());
        map.put("uuid", uuid);
        ApiClient.getApi().cAirCCallstates(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map))).subscribe(new CommonObserver<CAirCCAllStates>(this, true) {
            @Override
            protected void onAccept(CAirCCAllStates cAirCCAllStates) {
                airControAdapter.setNewData(cAirCCAllStates.getBody());
            }
        });
    }

    /**
     * Decodes lastvalue with Tool.hexToBytes and reads characters from the end of the result. If
     * the third character from the end is '1', the device is shown as tampered in red. If the last
     * character is '1', normal is set, which picks the alarm wording and the red colour. zoneType
     * then chooses the wording pair. Each listed type except 170 also builds the time dialog and
     * loads the push settings.
     */
    private void upadteSensor(int zoneType, String lastvalue, int OffOn) {
        String value = Tool.hexToBytes(lastvalue);
        tvReleaseState.setText(value.charAt(value.length() - 3) == '1' ? SpanUtils.getInstance().append("被拆").setColor(getResources().getColor(R.color.red)).create() : SpanUtils.getInstance().append("正常").setColor(getResources().getColor(R.color.black)).create());
        normal = value.charAt(value.length() - 1) == '1';
        CharSequence chars = "正常";
        switch (zoneType) {
            case 40 /*40*/:
            case 32768 /*32768*/:
                chars = normal ? "烟雾泄露" : "无烟雾";
                setSensorPush(zoneType);
                break;
            case 42 /*42*/:
                chars = normal ? "有水" : "无水";
                setSensorPush(zoneType);
                break;
            case 13 /*13*/:
                chars = normal ? "有人" : "无人";
                setSensorPush(zoneType);
                break;
            case 33 /*33*/:
            case 255 /*255*/:
                chars = normal ? "开门" : "关门";
                setSensorPush(zoneType);
                break;
            case 43 /*43*/:
            case -32767:
            case 32769 /*32769*/:
                chars = normal ? "泄漏" : "正常";
                setSensorPush(zoneType);
                break;
            case 170 /*170*/:
                // For zone 170 the alarm follows OffOn instead of the decoded bit. The enable
                // switch is set from OffOn before its listener is attached, and from then on the
                // switch drives a sound control.
                chars = OffOn != 0 ? "报警" : "正常";
                normal = OffOn != 0;
                sbEnable.setChecked(OffOn != 0);
                sbEnable.setVisibility(View.VISIBLE);
                sbEnableInit();
                zoneTypeValue = 170;
                break;
            case 44 /*44*/:
            case 277 /*277*/:
                chars = normal ? "报警" : "正常";
                setSensorPush(zoneType);
                break;
            case 21 /*21*/:
                chars = normal ? "开门" : "关门";
                setSensorPush(zoneType);
                break;
            default:
                chars = "正常";
        }
        tvState.setText(normal ? SpanUtils.getInstance().append((CharSequence) chars).setColor(getResources().getColor(R.color.red)).create() : chars);
    }

    /**
     * After super, this restores the infrared list in place of the device-type picker once
     * deviceTypeAdapter exists. The title button comes back and the cached list is reloaded.
     * mStopExit is set in addInfraredModel and cleared here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (deviceTypeAdapter != null && deviceTypeAdapter.getItemCount() >= 0) {
            mStopExit = false;
            tv_title_record.setVisibility(View.VISIBLE);
            rvDevice.setAdapter(infraredAdapter);
            if (infraredAdapter != null) {
                infraredAdapter.setNewData(infraredEntityList);
            }
        }
    }

    /**
     * Turns the sensor panel into push settings. It marks push so the title button saves, then
     * loads the stored window and enable flag. Server times are shifted back by 8*60*60*1000 =
     * 28,800,000 ms before being formatted as HH:mm. The raw values are kept in defenseStart and
     * defenseStop for settingPush. The time rows and save button are shown only when defense is 1.
     */
    private void settingPushUi(int zoneType) {
        push = true;
        v2.setVisibility(View.VISIBLE);
        tvPush.setVisibility(View.VISIBLE);
        tvPush.setText("推送设置");

        DeviceUuidbody.DevsBean devsBean = new DeviceUuidbody.DevsBean(mUuid);
        List<DeviceUuidbody.DevsBean> devsBeanList = new ArrayList<>();
        devsBeanList.add(devsBean);
        DeviceUuidbody deviceUuidbody = new DeviceUuidbody(UserSp.getInstance().getUserno(), devsBeanList);
        ApiClient.getApi().getSensorPush(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(deviceUuidbody))).subscribe(new CommonObserver<SensorPushEntity>(this, false) {

            @Override
            protected void onAccept(SensorPushEntity sensorPushEntity) {
                if (sensorPushEntity.getBody() == null) {
                    return;
                }

                defenseStart = sensorPushEntity.getBody().getDefenseStart();
                defenseStop = sensorPushEntity.getBody().getDefenseStop();

                tvReleaseState3.setText(MyUtils.getFormatDateTime(sensorPushEntity.getBody().getDefenseStart() - 8 * 60 * 60 * 1000, "HH:mm"));
                tvReleaseState4.setText(MyUtils.getFormatDateTime(sensorPushEntity.getBody().getDefenseStop() - 8 * 60 * 60 * 1000, "HH:mm"));

                sbEnable.setChecked(sensorPushEntity.getBody().getDefense() == 1);
                sbEnable.setVisibility(View.VISIBLE);
                sbEnableInit();
                zoneTypeValue = zoneType;
                settingBeginEndUi(sensorPushEntity.getBody().getDefense() != 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 开关设置
     */
    private void sbEnableInit() {
        // The listener acts on zoneTypeValue at the moment of the flip. For the push zone types,
        // turning the switch off saves at once through settingPush. Turning it on only reveals the
        // time rows, so the window can be chosen and then saved with the title button. For 170,
        // each flip sends a sound control with 1 and 60 when on, or 0 and 0 when off, and relabels
        // the state on success. Any other value saves only when the switch is turned off.
        sbEnable.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                switch (zoneTypeValue) {
                    case 40 /*40*/:
                    case 32768 /*32768*/:
                    case 13 /*13*/:
                    case 33 /*33*/:
                    case 255 /*255*/:
                    case 43 /*43*/:
                    case -32767:
                    case 32769 /*32769*/:
                    case 44 /*44*/:
                    case 277 /*277*/:
                    case 21 /*21*/:
                    case 42 /*42*/:
                        if (sbEnable.isChecked() == false) {
                            settingPush();
                        }
                        settingBeginEndUi(sbEnable.isChecked() == false ? View.GONE : View.VISIBLE);
                        break;
                    case 170 /*170*/:
                        List<ControlSoundandBody.DevsBean> devsBeanList = new ArrayList<>();
                        devsBeanList.add(new ControlSoundandBody.DevsBean(mUuid, sbEnable.isChecked() ? 1 : 0, sbEnable.isChecked() ? 60 : 0));
                        ControlSoundandBody soundandBody = new ControlSoundandBody(devsBeanList);
                        ApiClient.getApi().controlSoundand(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(soundandBody))).subscribe(new CommonObserver<CodeEntity>(ControlActivity.this, true) {
                            @Override
                            protected void onAccept(CodeEntity codeEntity) {
                                tvState.setText(sbEnable.isChecked() ? SpanUtils.getInstance().append("报警").setColor(getResources().getColor(R.color.red)).create() : "正常");
                                showToast("设置成功");
                            }
                        });
                        break;
                    default:
                        if (sbEnable.isChecked() == false) {
                            settingPush();
                        }
                        break;
                }

            }
        });
    }

    /**
     * Shows or hides both time rows, their dividers and the title button together, and relabels
     * that button as save. The rows are enabled so their clicks reach onViewClicked.
     */
    private void settingBeginEndUi(int visibility) {
        tvReleaseStateTitle3.setVisibility(visibility);
        tvReleaseStateTitle3.setText("开始时间");
        tvReleaseStateTitle4.setText("结束时间");
        v3.setVisibility(visibility);
        tvReleaseStateTitle3.setVisibility(visibility);
        tvReleaseState3.setVisibility(visibility);
        tvReleaseState3.setEnabled(true);
        v4.setVisibility(visibility);
        tvReleaseStateTitle4.setVisibility(visibility);
        tvReleaseState4.setVisibility(visibility);
        tvReleaseState4.setEnabled(true);
        tv_title_record.setVisibility(visibility);
        tv_title_record.setText(R.string.save);
    }

    private void humTep(String lastvalue) {
        try {

            // Expects 8 hex characters: the first four give humidity and the last four give
            // temperature. Each half goes through Tool.littleEndian, is parsed as base 16 and is
            // divided by 100.0, so a parsed 2345 shows 23.45. A value of any other length is
            // replaced by a fixed default before parsing.
            if (lastvalue.length() != 8) {
                lastvalue = "001b630a";
            }
            double humidity = Integer.parseInt(Tool.littleEndian(lastvalue.substring(0, 4)), 16) / 100.0;  //湿度
            double temp = Integer.parseInt(Tool.littleEndian(lastvalue.substring(4, 8)), 16) / 100.0;  //温度

            tvState.setText(temp + "℃");
            tvReleaseState.setText(humidity + "% ");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void airControlAdapter(String uuid) {

        // Each row is labelled with the air conditioner's id and opens ControlInfraredActivity
        // with sub and third control type 800, the hub and room beans, this item and the firmware
        // version.
        airControAdapter = new BaseQuickAdapter<CAirCCAllStates.BodyBean, BaseViewHolder>(R.layout.item_my_room) {

            @Override
            protected void convert(BaseViewHolder helper, CAirCCAllStates.BodyBean item) {
                helper.setText(R.id.tv_room_name, "空调" + item.getCacId());
                TextView textView = helper.getView(R.id.tv_room_name);
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.air_conditioning);//获取资源文件图片方式
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, null, null);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // control_type passes tab through when it is 1028, 1031 or 0, and sends 6
                        // otherwise, so tab 2 gives 6.
                        bundle.putInt("control_type", tab == 1028 || tab == 1031 ? tab : tab == 0 ? tab /*房间view*/ : 6);
                        bundle.putInt("sub_control_type", 800);
                        bundle.putInt("third_control_type", 800);
                        bundle.putSerializable("device_bean2", deviceBean);
                        bundle.putSerializable("room_bean", roomDeviceBean);
                        bundle.putSerializable("device_bean", item);
                        bundle.putSerializable("firmware_version", firmwareVersion);
                        startActivity(new Intent(ControlActivity.this, ControlInfraredActivity.class).putExtras(bundle));
                    }
                });
            }
        };

        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        rvDevice.setAdapter(airControAdapter);
    }


    /**
     * A tap opens ControlInfraredActivity for the item and remembers it in infraredEntity for
     * event 1018. A long press on any tab except 0 vibrates and offers rename or delete. The
     * dialog's confirm path renames, and its dismiss path asks for a delete confirmation.
     */
    private void infraredAdapter(String uuid) {
        infraredAdapter = new InfraredAdapter(ControlActivity.this, R.layout.item_my_room, null);

        infraredAdapter.setOnClickListener(new InfraredAdapter.OnItemClickListener() {
            @Override
            public void onclick(InfraredEntity.BodyBean item, int addFlag) {
                Bundle bundle = new Bundle();
                bundle.putInt("control_type", tab == 1028 || tab == 1031 ? tab : tab == 0 ? tab /*房间view*/ : 6);
                bundle.putSerializable("device_bean", item);
                bundle.putSerializable("device_bean2", deviceBean);
                infraredEntity = item;
                bundle.putSerializable("room_bean", roomDeviceBean);
                bundle.putString("firmware_version", firmwareVersion);
                startActivity(new Intent(ControlActivity.this, ControlInfraredActivity.class).putExtras(bundle));
            }

            @Override
            public void onLongClick(InfraredEntity.BodyBean item, int pos) {
                if (tab == 0) {
                    return;
                }

                SystemUtil.vibrator(ControlActivity.this);
                TipConfirmDialog confirmDialog = new TipConfirmDialog(ControlActivity.this, "请选择操作类型", "修改昵称", "删除");
                confirmDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        // The rename body is built before the input dialog, and its name is only
                        // filled in on confirm. The list row is changed only after the server
                        // accepts the new name.
                        InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(item.getUuid(), item.getInfraredDeviceType(), firmwareVersion);
                        List<InfraredBody.DevsBean> devsBeanList = new ArrayList<>();
                        devsBeanList.add(devsBean);
                        InfraredBody infraredBody = new InfraredBody(UserSp.getInstance().getUserno(), devsBeanList);
                        SingleInputDialog singleInputDialog = new SingleInputDialog(ControlActivity.this, "请输入昵称", 8, 1);
                        singleInputDialog.show("设置设备昵称");
                        singleInputDialog.setEditInput(item.getInfraredName());
                        singleInputDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(String text) {
                                devsBean.setInfraredName(text);
                                ApiClient.getApi().infraredUpdate(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(infraredBody))).subscribe(new CommonObserver<CodeEntity>(ControlActivity.this, false) {
                                    @Override
                                    protected void onAccept(CodeEntity codeEntity) {
                                        showToast(codeEntity.message);
                                        item.setInfraredName(text);
                                        infraredAdapter.notifyItemChanged(pos);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {
                        // The device word is chosen from infraredDeviceType: 1 is air conditioner,
                        // 2 is television, 3 is set-top box, and anything else is custom.
                        TipConfirmDialog dialog = new TipConfirmDialog(ControlActivity.this, "确认删除‘" + item.getInfraredName() + "’" + (item.getInfraredDeviceType() == 1 ? "空调" : item.getInfraredDeviceType() == 2 ? "电视" : item.getInfraredDeviceType() == 3 ? "机顶盒" : "自定义") + "控制设备?");
                        dialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                // The delete request sends the hub uuid given to this method
                                // together with the item's type and firmware version. The row at
                                // pos is removed only after success.
                                InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(uuid, item.getInfraredDeviceType(), item.getFirmwareVersion());
                                List<InfraredBody.DevsBean> devsBeanList = new ArrayList<>();
                                devsBeanList.add(devsBean);
                                InfraredBody infraredBody = new InfraredBody(UserSp.getInstance().getUserno(), devsBeanList);
                                ApiClient.getApi().infraredDelete(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(infraredBody))).subscribe(new CommonObserver<CodeEntity>(ControlActivity.this, true) {
                                    @Override
                                    protected void onAccept(CodeEntity codeEntity) {
                                        showToast(codeEntity.message);
                                        infraredAdapter.remove(pos);
                                    }
                                });
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        dialog.show();
                    }
                });
                confirmDialog.show();
            }
        });

        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        rvDevice.setAdapter(infraredAdapter);
        infraredAdapter.setEmptyView(R.layout.empty, rvDevice);
    }

    /**
     * Makes two chained requests: first the hub's firmware version, then the infrared list for
     * that uuid and version. An empty or missing version list dismisses the loading state and
     * stops, leaving the list as it was. The version is saved in firmwareVersion, and the list is
     * cached in infraredEntityList for onBackPressed.
     */
    private void requestInfrared(String uuid) {
        InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(uuid);
        List<InfraredBody.DevsBean> deviceBodys = new ArrayList<>();
        deviceBodys.add(devsBean);
        InfraredBody infraredBody = new InfraredBody(UserSp.getInstance().getUserno(), deviceBodys);

        ApiClient.getApi().getFirmwareVersion(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(infraredBody))).subscribe(new CommonObserver<FirmwareVersionEntity>(this, true, true) {
            @Override
            protected void onAccept(FirmwareVersionEntity firmwareVersionEntity) {
                if (firmwareVersionEntity.getBody() == null || firmwareVersionEntity.getBody().size() <= 0) {
                    dismissLoading();
                    return;
                }
                firmwareVersion = firmwareVersionEntity.getBody().get(0).getValue();
                InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(uuid, firmwareVersionEntity.getBody().get(0).getValue());
                List<InfraredBody.DevsBean> deviceBodys = new ArrayList<>();
                deviceBodys.add(devsBean);
                InfraredBody infraredBody = new InfraredBody(UserSp.getInstance().getUserno(), deviceBodys);
                ApiClient.getApi().infraredList(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(infraredBody))).subscribe(new CommonObserver<InfraredEntity>(ControlActivity.this) {
                    @Override
                    protected void onAccept(InfraredEntity infraredEntity) {
                        infraredEntityList = infraredEntity.getBody();
                        infraredAdapter.setNewData(infraredEntity.getBody());
                    }
                });
            }
        });
    }

    /**
     * Hides the picture, switch, state and battery rows and shows only the device list. The title
     * button shows R.string.none on tab 0 and R.string.icon_add otherwise.
     */
    private void infraredUi() {
        flPic.setVisibility(View.GONE);
        flSwitch.setVisibility(View.GONE);
        tb_control_switch.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        tvStateTitle.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);
        horizontalBattery.setVisibility(View.GONE);
        tvHorizontalBattery.setVisibility(View.GONE);
        tvReleaseStateTitle.setVisibility(View.GONE);
        tvReleaseState.setVisibility(View.GONE);

        iv_control.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        tvReleaseStateTitle3.setVisibility(View.GONE);
        tvReleaseState3.setVisibility(View.GONE);
        rvDevice.setVisibility(View.VISIBLE);
        tv_title_record.setText(tab == 0 ? R.string.none : R.string.icon_add);
    }

    /**
     * Resets the sensor panel. It hides the plain switch, shows the sensor block and hides every
     * optional row, which callers show again as needed. Battery is halved and capped at 100, so
     * 150 shows 75 and 220 shows 100. Nothing changes when execute is false.
     */
    private void settingSensorUi(int zoneType, int devAid, int battery) {
        Log.e("TAG", "settingSensorUi: "+zoneType);
        if (execute == false) {
            return;
        }
        flSwitch.setVisibility(View.GONE);

        rlSensor.setVisibility(View.VISIBLE);
        iv_control.setImageResource(devAid == 0 ? R.drawable.ic_device_switch : devAid);

        horizontalBattery.setPower(battery / 2 >= 100 ? 100 : battery / 2);
        tvHorizontalBattery.setText(battery / 2 >= 100 ? "100" : "" + battery / 2);

        v2.setVisibility(View.GONE);
        tvPush.setVisibility(View.GONE);
        sbEnable.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        tvReleaseStateTitle3.setVisibility(View.GONE);
        tvReleaseState3.setVisibility(View.GONE);

        v4.setVisibility(View.GONE);
        tvReleaseStateTitle4.setVisibility(View.GONE);
        tvReleaseState4.setVisibility(View.GONE);


    }

    /**
     * EventBus handler on the main thread. It is unregistered in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(FeebEvent event) {
        // Dispatches by event id. 1004 removes the infrared row at the given index, and 1005
        // brings the list back and reloads it. 1018 stores a function key on the last opened
        // infrared item. 107 carries pushed device state and 2 carries device records, and both
        // are ignored unless their uuid matches mUuid.
        Log.e("getTransmitData", "getTransmitData: " + event.getId());
        if (event.getId() == 1004) {
            infraredAdapter.remove((Integer) event.getData());
        } else if (event.getId() == 1005) {
            tv_title_record.setVisibility(View.VISIBLE);
            rvDevice.setAdapter(infraredAdapter);
            requestInfrared(infraredUuid);
        } else if (event.getId() == 1018) {
            infraredEntity.setFunctionKey((Integer) event.getData());
        } else if (event.getId() == 107) {
            PushMsgEntity pushMsgEntity = (PushMsgEntity) event.getData();
            if (pushMsgEntity == null || pushMsgEntity.getMsg() == null || pushMsgEntity.getMsg().get(0) == null) {
                return;
            }

            PushMsgEntity.MsgBean item = pushMsgEntity.getMsg().get(0);
            if (mUuid.equals(item.getUuid()) == false) {
                return;
            }
            // The branch follows this screen's mDeviceId, not a type carried in the message.
            switch (mDeviceId) {
                case 10:
                    break;

                case 256:
                    cbSwitch.setChecked(item.getOnoff() != 0);
                    break;
                case 1026: {
                    String value = item.getValue();
                    if (value.length() == 4) {
                        char value1 = value.charAt(0);

                        char value2 = value.charAt(1);

                        char value3 = value.charAt(2);

                        char value4 = value.charAt(3);

                        // Swaps each pair of characters, so "1234" becomes "2143", before passing
                        // the value to upadteSensor with OffOn fixed at 1. Values that are not
                        // exactly 4 characters long are ignored.
                        String c = value2 + "" + value1 + value4 + value3;
                        upadteSensor(item.getZonetype(), c, 1);
                    }
                }
                break;
                case 1026 + 1:
                    break;
                default:
                    // For other device ids, the new on/off is posted to the handler after
                    // DELAY_TIME, which is 5 seconds after a user command and 0 otherwise.
                    // Removing any pending what 1 first means only the newest state is applied.
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = item.getOnoff();
                    mHandler.removeMessages(1);
                    mHandler.sendMessageDelayed(message, DELAY_TIME); //延迟更新开关状态


                    break;
                // Case labels after default are still matched as usual. default only receives ids
                // that no label lists.
                case 770:
                    break;
                case 262:
                case 355:
                case 777:
                    break;
            }
        } else if (event.getId() == 2) {
            PushRecordsEntity pushRecordsEntity = (PushRecordsEntity) event.getData();
            PushRecordsEntity.RecordsBean recordsBean = null;

            // Only the first record is read.
            recordsBean = pushRecordsEntity.getRecords().get(0);
            LogHelper.print(pushRecordsEntity.toString());
            LogHelper.print(mUuid);
            if (mUuid.equals(recordsBean.getUuid()) == false) {
                return;
            }
            switch (recordsBean.getDeviceid()) {
                case 10:
                    // Lock record values are hex, and the first byte is the command. Command 2
                    // reports a remote lock or unlock result from the next two bytes, where 1
                    // means unlock and 0 means success, so "020100" shows remote unlock success.
                    // Command 0x0c reads the state byte at characters 6 to 8: 1 is closed, 2 is
                    // open, 3 is an illegal operation alarm, and anything else is an illegal card.
                    if (recordsBean.getCid() == 0x0101 && recordsBean.getAid() == 0xF0F5) {
                        try {
                            String value = recordsBean.getValue();
                            int cmd = Integer.parseInt(value.substring(0, 2), 16);
                            if (cmd == 2) {
                                String msg1 = value.substring(2, 4);
                                String msg2 = value.substring(4, 6);
                                showLongToast((Integer.parseInt(msg1, 16) == 1 ? "远程开锁" : "远程关锁") + (Integer.parseInt(msg2, 16) == 0 ? "成功" : "失败"));
                            }
                            if (cmd == 0x0c) {
                                int num = Integer.parseInt(value.substring(6, 8), 16);
                                tvReleaseState3.setText(num == 1 ? "关" : num == 2 ? "开" : num == 3 ? "非法操作报警" : "非法卡");
                                // Clearing any pending reset first restarts the 6-second window on
                                // each new state. After that window the handler sets the row back
                                // to closed.
                                mHandler.removeMessages(2);
                                mHandler.sendEmptyMessageDelayed(2, 1000 * 6);
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 262:
                    if (recordsBean.getCid() == 0x0400 && recordsBean.getAid() == 0x0000) {
                        try {
                            // The whole value goes through Tool.littleEndian, is parsed as base 16
                            // and is shown in Lux.
                            int value = Integer.parseInt(Tool.littleEndian(recordsBean.getValue()), 16);
                            tvState.setText(value + "Lux");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 770:
                    if (recordsBean.getCid() == 0x0402 && recordsBean.getAid() == 0x0000) {
                        try {
                            // Integer division here drops the fraction, unlike humTep, so a parsed
                            // 2345 shows 23.
                            int value = Integer.parseInt(Tool.littleEndian(recordsBean.getValue()), 16) / 100;
                            tvState.setText(value + "℃");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                    if (recordsBean.getCid() == 0x0405 && recordsBean.getAid() == 0x0000) {
                        try {
                            int value = Integer.parseInt(Tool.littleEndian(recordsBean.getValue()), 16) / 100;
                            tvReleaseState.setText(value + "% ");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 1026:
                    String value = recordsBean.getValue();
                    // Unlike push messages, these records go through Tool.littleEndian before
                    // upadteSensor, with OffOn fixed at 1.
                    upadteSensor(recordsBean.getZonetype(), Tool.littleEndian(value), 1);
                    break;

            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the poll stop late events and timer ticks from reaching
        // views of a destroyed screen.
        EventBus.getDefault().unregister(this);

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Fetches the light's state with the given options and sets the seek bar from the first
     * entry's brightness string. A non-numeric string is logged and the bar stays where it was.
     */
    private void getlanterninfo(int options) {
        LanternBody body = new LanternBody();
        LanternBody.DevsBean devsBean = new LanternBody.DevsBean();
        devsBean.setUuid(mUuid);
        List<LanternBody.DevsBean> devsBeanList = new ArrayList<>();
        devsBeanList.add(devsBean);
        body.setDevs(devsBeanList);
        body.setOptions(options);

        ApiClient.getApi().getlanterninfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).subscribe(new CommonObserver<LanterninfoEntity>(this, false) {
            @Override
            protected void onAccept(LanterninfoEntity lanterninfoEntity) {
                try {
                    sb.setProgress(Integer.parseInt(lanterninfoEntity.getBody().get(0).getBrightness()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void cbSwitch() {
        // Tab 1 or 2 sends the new state at once for deviceBean or roomDeviceBean and sets
        // DELAY_TIME to 5000, which delays the next pushed toggle update in updateData. Tab 0
        // records the state and brightness in roomDeviceBean. Other tabs record only on/off in
        // deviceBean.
        if (tab == 1 || tab == 2) {
            DELAY_TIME = 5000;
            RequestBodyFactory.getInstance().controlState(false, cbSwitch.isChecked() ? 1 : 0, tab == 1 ? deviceBean.getUuid() : roomDeviceBean.getUuid());
        } else if (tab == 0) {
            roomDeviceBean.setStatus(cbSwitch.isChecked() ? 1 : 0);
            roomDeviceBean.setBrightness("" + sb.getProgress());
        } else {
            deviceBean.setOnoff(cbSwitch.isChecked() ? 1 : 0);
        }
    }

    public void tbControlSwitch() {
        // Uses the same three-way split as cbSwitch. Here tab 0 stores only on/off, and the last
        // branch also copies the seek bar into deviceBean's brightness.
        if (tab == 1 || tab == 2) {
            DELAY_TIME = 5000;
            RequestBodyFactory.getInstance().controlState(false, tb_control_switch.isChecked() ? 1 : 0, tab == 1 ? deviceBean.getUuid() : roomDeviceBean.getUuid());
        } else if (tab == 0) {
            roomDeviceBean.setStatus(tb_control_switch.isChecked() ? 1 : 0);
        } else {
            deviceBean.setOnoff(tb_control_switch.isChecked() ? 1 : 0);
            deviceBean.setBrightness("" + sb.getProgress());
        }
    }

    public void tvTitleRecord() {
        // When execute is false, the screen only picks a device. It posts event 1001 with
        // roomDeviceBean on tab 0, or with tab, subTab and deviceBean otherwise, and then
        // finishes. subTab 1033 skips the tip toast.
        if (execute == false) {
            if (tab == 0) {
                EventBus.getDefault().post(new BaseEventBean(1001, roomDeviceBean));
            } else {
                if (subTab != 1033) {
                    showToast(getString(R.string.add_task_item_tip));
                }
                EventBus.getDefault().post(new BaseEventBean(tab, 1001, subTab, deviceBean));
            }
            finish();
            return;
        }
        // Saves push settings once settingPushUi has run; otherwise it opens the infrared
        // device-type picker.
        if (push) {
            settingPush();
        } else {
            addInfraredModel();
        }
    }

    public void setProgres(int prog) {
        // Moves the bar and sends the new brightness only on tab 1 or 2. On other tabs the plus
        // and minus buttons change nothing.
        if (tab == 1 || tab == 2) {
            sb.setProgress(prog);
            RequestBodyFactory.getInstance().controlState(mUuid, sb.getProgress(), "亮度值已经调至" + sb.getProgress() * 100 / sb.getMax(), 1, -1, -1);
        }
    }


    private void addInfraredModel() {
        // mStopExit is set here and cleared by onBackPressed when the list is restored. The title
        // button is hidden while the picker shows.
        mStopExit = true;
        tv_title_record.setVisibility(View.GONE);
        tv_title.setText("设备类型");


        List<String> listData = new ArrayList<>();
        listData.add("空调");
        listData.add("电视");
        listData.add("机顶盒");

        deviceTypeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_task, listData) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_ll_add_task, item).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // Rows 0 to 2 send state 1 to 3. A row at position 3 would send 5.
                        bundle.putInt("state", helper.getAdapterPosition() == 3 ? 5 : helper.getAdapterPosition() + 1);
                        bundle.putSerializable("device_bean", deviceBean);
                        bundle.putSerializable("room_bean", roomDeviceBean);
                        bundle.putSerializable("firmware_version", firmwareVersion);
                        startActivity(new Intent(ControlActivity.this, MatchInfraredActivity.class).putExtras(bundle));
                    }
                });
            }
        };

        rvDevice.setAdapter(deviceTypeAdapter);
    }


    private void lockpswInputDialog() {
        // The typed code goes through StrUtil.encryptedPassword and is sent with mUuid in an
        // openLock request. Success only confirms the request was sent; the unlock result shown to
        // the user comes from command 2 records in updateData.
        SingleInputDialog dialog = new SingleInputDialog(ControlActivity.this, "请输入门锁密码", 12, 2);
        dialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String codeStr) {
                DeviceUuidbody.DevsBean devsBean = new DeviceUuidbody.DevsBean(mUuid, StrUtil.encryptedPassword(codeStr));
                List<DeviceUuidbody.DevsBean> devsBeanList = new ArrayList<>();
                devsBeanList.add(devsBean);
                DeviceUuidbody deviceUuidbody = new DeviceUuidbody(UserSp.getInstance().getUserno(), devsBeanList);
                ApiClient.getApi().openLock(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(deviceUuidbody))).subscribe(new CommonObserver<CodeEntity>(ControlActivity.this, true) {
                    @Override
                    protected void onAccept(CodeEntity codeEntity) {
                        showToast("密码已发送");
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show("远程开锁");
        // The password input type is applied after the dialog is shown.
        dialog.setPswType(true);
    }

    private void settingPush() {
        // Saves the enable flag from sbEnable and the current defenseStart and defenseStop as a
        // single device entry.
        SensorPushBody.DevsBean devsBean = new SensorPushBody.DevsBean(mUuid, sbEnable.isChecked() ? 1 : 0, defenseStart, defenseStop);
        List<SensorPushBody.DevsBean> devsBeanList = new ArrayList<>();
        devsBeanList.add(devsBean);
        SensorPushBody body = new SensorPushBody(UserSp.getInstance().getUserno(), devsBeanList);

        ApiClient.getApi().setSensorPush(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).subscribe(new CommonObserver<CodeEntity>(this, true) {

            @Override
            protected void onAccept(CodeEntity codeEntity) {
                showToast("设置成功");
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                // Only a refused switch-off is undone; a refused save leaves the switch as it is.
                if (!sbEnable.isChecked()) sbEnable.setChecked(true);
                showToast("设置失败");
            }
        });
    }

    private void setSensorPush(int zoneType) {
        // The time dialog is built before the push settings load, so the time rows have a dialog
        // to open once they appear.
        setSbEnableDialog();
        settingPushUi(zoneType);
    }

    private class MyHandler extends Handler {
        /**
         * Holds the activity weakly so queued messages do not keep a closed screen alive, and
         * messages are dropped once it is gone. what 2 resets the lock row to closed. Any other
         * what applies arg1 to the toggle and resets DELAY_TIME to 0.
         */
        private final WeakReference<ControlActivity> mActivity;

        public MyHandler(ControlActivity testGLActivity) {
            mActivity = new WeakReference<ControlActivity>(testGLActivity);
        }


        @Override
        public void handleMessage(Message msg) {
            final ControlActivity activity = mActivity.get();
            if (activity != null) {
                if (msg.what == 2) {
                    if (tvReleaseState3 != null) {
                        tvReleaseState3.setText("关");
                    }
                } else {
                    if (tb_control_switch != null) {
                        tb_control_switch.setChecked(msg.arg1 > 0);
                    }
                    DELAY_TIME = 0;
                }
            }
        }
    }

    private void setSbEnableDialog() {
        timeSelectDialog = new TimeSelectDialog(ControlActivity.this, "选择时间", "确定", 1);
        timeSelectDialog.setOnConfirmClickListener(new TimeSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String first, String second, String third) {
                // Converts the chosen hour and minute to milliseconds, so "07" and "30" give
                // (7*60+30)*60*1000 = 27,000,000. The onClick id picks the start or end row, and
                // any other id leaves both rows untouched.
                int value = (Integer.parseInt(first) * 60 + Integer.parseInt(second)) * 60 * 1000;
                if (onClick == R.id.tv_release_state3) {
                    tvReleaseState3.setText(first + ":" + second);
                    defenseStart = value;
                } else if (onClick == R.id.tv_release_state4) {
                    tvReleaseState4.setText(first + ":" + second);
                    defenseStop = value;
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    private void updateDeviceStateUi(DeviceSatutsEntity deviceSatutsEntity, int deviceType) {
        // Renders one status reply. An off state also posts FeebEvent 1014, and the toggle and
        // halved, capped battery follow the body. The device type then picks how lastvalue is
        // decoded. Type 1027 goes through upadteSensor as zone 170, and 262 reads a light level
        // from characters 4 to 8 plus a tamper bit. 770 goes through humTep, 256 fetches
        // brightness separately, and 10 reads open or closed from the last two characters.
        if (deviceSatutsEntity.getBody() == null) {
            return;
        }
        if (deviceSatutsEntity.getBody().getOnoff() == 0) {
            EventBus.getDefault().post(new FeebEvent(1014, 1));
        }
        LogHelper.print(deviceSatutsEntity.getBody().getOnoff() != 0);
        tb_control_switch.setChecked(deviceSatutsEntity.getBody().getOnoff() != 0);

        horizontalBattery.setPower(deviceSatutsEntity.getBody().getBattery() / 2 >= 100 ? 100 : deviceSatutsEntity.getBody().getBattery() / 2);
        tvHorizontalBattery.setText(deviceSatutsEntity.getBody().getBattery() / 2 >= 100 ? "100" : "" + deviceSatutsEntity.getBody().getBattery() / 2);
        switch (deviceType) {
            case 1026:
                upadteSensor(deviceSatutsEntity.getBody().getZonetype(), deviceSatutsEntity.getBody().getLastvalue(), deviceSatutsEntity.getBody().getOnoff());
                break;
            case 1026 + 1:
                upadteSensor(170, deviceSatutsEntity.getBody().getLastvalue(), deviceSatutsEntity.getBody().getOnoff());
                break;
            case 262:
                try {
                    LogHelper.print(deviceSatutsEntity.getBody().getLastvalue().substring(4, 8));
                    int i = Integer.parseInt(Tool.littleEndian(deviceSatutsEntity.getBody().getLastvalue().substring(4, 8)), 16);
                    LogHelper.print(i);
                    tvState.setText(i + "Lux");
                    LogHelper.print(deviceSatutsEntity.getBody().getLastvalue());
                    tvReleaseState.setText(Tool.hexToBytes(deviceSatutsEntity.getBody().getLastvalue()).charAt(Tool.hexToBytes(deviceSatutsEntity.getBody().getLastvalue()).length() - 3) == '1' ? SpanUtils.getInstance().append("被拆").setColor(getResources().getColor(R.color.red)).create() : SpanUtils.getInstance().append("正常").setColor(getResources().getColor(R.color.black)).create());

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                break;
            case 770:
                humTep(deviceSatutsEntity.getBody().getLastvalue());
                break;
            case 256:
                getlanterninfo(1);
                break;
            case 10:
                String operate = deviceSatutsEntity.getBody().getLastvalue().substring(deviceSatutsEntity.getBody().getLastvalue().length() - 2);
                tvReleaseState3.setText(operate.equals("02") ? "开" : "关");
                break;
        }
    }


    private void getDeviceStausOnError() {
        // Shows a dialog with only a confirm button, hinting that the device be deleted and
        // re-added. Its listener does nothing, so confirming just closes it.
        TipConfirmDialog dialog = new TipConfirmDialog(ControlActivity.this, "若提示‘无此设备,请确认设备编号’，建议删除后重新添加");
        dialog.hasCancelBtn(false);
        dialog.setTextconfirm("确认");
        dialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            public void onConfirm() {}

            public void onDismiss() {}
        });
        dialog.show();
    }
}
