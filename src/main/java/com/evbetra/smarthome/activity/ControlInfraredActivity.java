/*
 * Drives one screen for infrared remotes (air conditioner, television, set-top box, custom) and
 * central air conditioners, either controlling the device live or recording a setting for a scene,
 * automation or linkage. initEvent reads the launch intent, controlType picks the entry path and
 * the device, and setDeviceStatus shows the matching panel. Clicks go through onViewClicked:
 * infrared presses become a function key sent by control, and central changes go to setAirCCT.
 * When execute is false, nothing is sent; the chosen state stays in fields until the title button
 * posts it on EventBus.
 */
package com.evbetra.smarthome.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CAirCCAllStates;
import com.evbetra.smarthome.http.entity.CAirCCSetBody;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.InfraredBody;
import com.evbetra.smarthome.http.entity.InfraredEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.TaskDetailsEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ControlInfraredActivity extends BaseActivity {
    /**
     * Fields without modifiers are filled by the generated view binder when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    TextView tvTitle;
    TextView tvTitleRecord;
    ConstraintLayout clTv;
    CheckBox cbWindSpeed;
    CheckBox cbMode;
    CheckBox cbSweepingTheWind;
    CheckBox cbPowerSupply;
    TextView tvTemperature;
    SeekBar sbAirConditioning;
    ImageView tvAddAirConditioning;
    ImageView tvReductionAirConditioning;
    ConstraintLayout clAirConditioning;
    CheckBox cbStopPlay;
    TextView tvOperate;
    RelativeLayout rlHeadLayout;

    /**
     * tab is the control_type extra and selects the entry path: 0 scene, 5 device, 1028
     * automation, 1031 linkage, and anything else live control. saveOrDelete treats 6 as the
     * delete case.
     */
    private int tab;
    /**
     * subTab 14 means an existing scene device is being edited, and 1033 an existing automation or
     * linkage device. It stays 0 on the live and device paths.
     */
    private int subTab;
    private InfraredEntity.BodyBean device;
    /**
     * The click handlers only increment these and reduce them modulo the current label array, so
     * they never need wrapping.
     */
    int cbWindSpeedIndex = 0;
    int cbModeIndex = 0;
    /**
     * tempIndex is a position in stringTemps, 0 to 14 for 16 to 30 degrees. The plus and minus
     * buttons keep it inside that range.
     */
    int tempIndex = 0;
    /**
     * deviceType uses 1 for air conditioner, 2 for television, 3 for set-top box, 5 for custom
     * infrared and 800 for central air conditioner, as in setDeviceStatus.
     */
    private int deviceType;
    /**
     * Labels and icons are parallel arrays indexed together by initCheckBox. airControl replaces
     * both pairs with four central modes and six speeds, which also changes the modulus the click
     * handlers use.
     */
    private String[] airMode = {"制冷", "自动", "制热", "抽湿", "送风"};
    private Integer[] airModeImage = {R.drawable.ic_selectthecoldwindmode, R.drawable.ic_automatic_mode,
            R.drawable.ic_selecttheheatingmode,
            R.drawable.ic_selectthedehumidifiermode,
            R.drawable.ic_selecttheairsupplymode};
    private String[] windSpeeds = {"自动风速", "大风", "中风", "小风"};
    private Integer[] windSpeedsImage = {R.drawable.ic_automatic_wind_speed, R.drawable.ic_gale, R.drawable.ic_stroke,
            R.drawable.ic_breeze};
    private String[] stringTemps = {"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};
    /**
     * Holds the last infrared code chosen. control overwrites it even when nothing is sent, which
     * is how scene and task setup remember the selection.
     */
    private int functionKey = 1;
    private String deviceTypeStr;
    private int funId;
    /**
     * Temperature presses less than this many milliseconds apart are merged into a single request
     * by MyHandler.
     */
    private static final int DELAY_TIME = 2000;
    /**
     * Records which central setting changed last: 0 for power, 1 for temperature, 2 for mode, 3
     * for wind speed, as set by the handlers below.
     */
    private int conditionMode;

    /**
     * Holds the activity weakly, so a pending delayed message does not keep a closed activity in
     * memory. If the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ControlInfraredActivity> mActivity;

        public MyHandler(ControlInfraredActivity activity) {
            mActivity = new WeakReference<ControlInfraredActivity>(activity);
        }

        /**
         * Runs once per burst of temperature presses. It sends the infrared code through
         * getAirFunId, which returns at once for central units, and sends the degree value to a
         * central unit, so index 8 sends 24.
         */
        @Override
        public void handleMessage(Message msg) {
            ControlInfraredActivity activity = mActivity.get();
            if (activity != null) {
                activity.dismissLoadPw();
                activity.getAirFunId();
                activity.setAirCCT(R.id.sb_air_conditioning, Integer.parseInt(activity.stringTemps[activity.tempIndex]));
            }
        }
    }

    /**
     * Created with the activity so that onViewClicked can cancel and reschedule message 1.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * This is true for live control. sceneSetting and task set it false; after that, control and
     * setAirCCT send nothing and the title button saves instead.
     */
    private boolean execute = true;
    private String firmwareVersion;
    private DeviceListEntity.BodyBean deviceInfo;
    private RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean;
    private int thirdTabType;
    private boolean task = false;
    /**
     * Current central unit state: unit id, power, temperature, mode and wind speed. airControl and
     * the init helpers fill it, and it must be set before setDeviceStatus runs for type 800.
     */
    CAirCCAllStates.BodyBean cAirCCAllStates;

    @Override
    public int setView() {
        return R.layout.activity_control_infrared;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reads control_type and firmware_version before controlType, because the branch taken and any
     * later control or delete request depend on them.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        ImmersionBar(R.color.white, true);
        rlHeadLayout.setBackgroundColor(getResources().getColor(R.color.white));
        tab = getIntent().getIntExtra("control_type", 0);
        firmwareVersion = getIntent().getStringExtra("firmware_version");
        tvTitleRecord.setVisibility(View.VISIBLE);
        controlType();
    }

    /**
     * Single entry for every bound click, dispatched on the view id. Infrared keys send fixed
     * codes via control, while climate widgets update local state and then send through
     * getAirFunId and setAirCCT.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reduction_air_conditioning:
                // At index 0 (16 degrees) a press is ignored, so tempIndex never goes below 0.
                if (tempIndex == 0) {
                    return;
                }
                tempIndex--;
                conditionMode = 1;
                Message message = new Message();
                message.what = 1;
                tvTemperature.setText(stringTemps[tempIndex % stringTemps.length] + "°");
                sbAirConditioning.setProgress(tempIndex);
                // Cancelling the pending message before scheduling a new one restarts the 2000 ms
                // wait. Five quick presses from 24 degrees therefore send only 19.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
                break;
            case R.id.tv_add_air_conditioning:
                // Stops at index 14 (30 degrees).
                if (tempIndex == stringTemps.length - 1) {
                    return;
                }
                tempIndex++;
                conditionMode = 1;

                tvTemperature.setText(stringTemps[tempIndex % stringTemps.length] + "°");
                sbAirConditioning.setProgress(tempIndex);
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
                break;
            // These keys send fixed function codes at once and change no local state.
            case R.id.tv_add:
                control(17);
                break;
            case R.id.tv_reduction:
                control(18);
                break;
            case R.id.cb_power_supply:
                // Power sends both kinds of request: getAirFunId sends code 1 when switched off,
                // and setAirCCT sends 1 or 0 to a central unit. Each call ignores the device type
                // it does not handle.
                cbPowerSupply.setText(cbPowerSupply.isChecked() ? "开" : "关");
                controlSwitch(cbPowerSupply.isChecked());
                getAirFunId();

                conditionMode = 0;
                setAirCCT(view.getId(), cbPowerSupply.isChecked() ? 1 : 0);
                break;
            case R.id.cb_sweeping_the_wind:
                // Sweep is only part of the infrared code; airControl hides this box for central
                // units.
                cbSweepingTheWind.setText(cbSweepingTheWind.isChecked() ? "手动扫风" : "自动扫风");
                getAirFunId();
                break;
            case R.id.cb_mode:
                // cbMode and cbWindSpeed return true for non-central devices, but the case ends
                // right after the call, so both return values have the same effect.
                if (cbMode(view)) return;
                break;
            case R.id.cb_wind_speed:
                if (cbWindSpeed(view)) return;
                break;
            case R.id.cb_mute:
                control(15);
                break;
            case R.id.cb_switch:
                control(1);
                break;
            case R.id.cb_return:
                control(13);
                break;
            case R.id.cb_home:
                control(16);
                break;
            case R.id.iv_ok:
                control(23);
                break;
            case R.id.iv_under:
                control(20);
                break;
            case R.id.iv_on:
                control(19);
                break;
            case R.id.iv_right:
                control(22);
                break;
            case R.id.iv_ontheleft:
                control(21);
                break;
            case R.id.cb_stop_play:
                // The box alternates between two codes according to its new checked state.
                control(cbStopPlay.isChecked() ? 27 : 30);
                break;
            case R.id.tv_title_record:
                if (tvTitleRecord()) return;
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the entry path from tab and loads the device from the intent. Only after that does
     * it call setDeviceStatus, which needs deviceType and, for central units, cAirCCAllStates
     * already set.
     */
    private void controlType() {
        switch (tab) {
            case 0:
                //情景
                sceneSetting();
                break;
            case 5:
                //设备
                DeviceListEntity.BodyBean bodyBean = (DeviceListEntity.BodyBean) getIntent().getSerializableExtra("device_bean");
                deviceInfo = bodyBean;
                deviceType = getIntent().getIntExtra("device_type", 0);
                // The title button becomes Save. With execute still true, pressing it leads to the
                // nickname dialog in saveOrDelete.
                tvTitleRecord.setText(R.string.save);
                if (device != null) {
                    tvTitle.setText(device.getInfraredName());
                }
                break;
            case 1028:
                //自动化
                task();
                break;
            case 1031:
                //联动
                task();
                break;
            default:
                //控制
                thirdTabType = getIntent().getIntExtra("third_control_type", 0);
                if (thirdTabType == 800) {
                    //中央空调
                    airControl();
                } else {
                    //红外转发器
                    InfraredEntity.BodyBean serializableExtra = (InfraredEntity.BodyBean) getIntent().getSerializableExtra("device_bean");
                    device = serializableExtra;
                    deviceType = device.getInfraredDeviceType();
                    functionKey = device.getFunctionKey();
                    // On live control the title button deletes the remote through saveOrDelete.
                    tvTitleRecord.setText(R.string.delete);
                    tvTitle.setText(device.getInfraredName());
                }
                break;
        }
        setDeviceStatus();
    }

    /**
     * Advances the wind speed one step, shows its label and icon, and sends the infrared code. For
     * central units the six-entry index maps to codes 1, 2, 3, 5, 7 and 8. For example, the
     * seventh press gives 7 % 6 = 1 and sends 2. airControlType applies the reverse mapping.
     */
    public boolean cbWindSpeed(View view) {
        cbWindSpeedIndex++;
        initCheckBox(cbWindSpeed, windSpeeds, cbWindSpeedIndex % windSpeeds.length, windSpeedsImage);
        getAirFunId();
        if (deviceType != 800) {
            return true;
        }
        //风速
        conditionMode = 3;
        int position = 1;
        if (cbWindSpeedIndex % windSpeeds.length == 3) {
            position = 5;
        } else if (cbWindSpeedIndex % windSpeeds.length == 4) {
            position = 7;
        } else if (cbWindSpeedIndex % windSpeeds.length == 5) {
            position = 8;
        } else {
            position = cbWindSpeedIndex % windSpeeds.length + 1;
        }

        cAirCCAllStates.setWindSpeed(position);
        setAirCCT(view.getId(), position);
        return false;
    }

    /**
     * Advances the mode. For central units the four-entry index maps to 3, 4, 11 and the initial
     * value 10, so six presses give 6 % 4 = 2 and send 11.
     */
    public boolean cbMode(View view) {
        cbModeIndex++;
        initCheckBox(cbMode, airMode, cbModeIndex % airMode.length, airModeImage);
        getAirFunId();
        if (deviceType != 800) {
            return true;
        }
        //模式
        conditionMode = 2;
        int mode = 10;
        if (cbModeIndex % airMode.length == 0) {
            mode = 3;
        } else if (cbModeIndex % airMode.length == 1) {
            mode = 4;
        } else if (cbModeIndex % airMode.length == 2) {
            mode = 11;
        }
        cAirCCAllStates.setMode(mode);
        setAirCCT(view.getId(), mode);
        return false;
    }

    /**
     * Handles the title button. Scene entry (tab 0) and task entry (execute false) post the chosen
     * state on EventBus and close the screen. Live and device entry go to saveOrDelete. Returns
     * true when the screen has been finished.
     */
    public boolean tvTitleRecord() {
        if (tab == 0) {
            //情景
            LogHelper.print(deviceType);

            if (deviceType == 800) {
                //中央空调
                if (deviceVoBean == null) {
                    deviceVoBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean) getIntent().getSerializableExtra("room_bean");
                }
                LogHelper.print(cbPowerSupply.isChecked());
                deviceVoBean.setStatus(cbPowerSupply.isChecked() ? 1 : 0);
                deviceVoBean.setCentralairConditionMode(conditionMode);
                deviceVoBean.setCentralairConditionChildren(cAirCCAllStates.getCacId());
                deviceVoBean.setTemperature(stringTemps[tempIndex]);
                // This call replaces the conditionMode written just above with the mode code from
                // cAirCCAllStates, so the posted entry carries the mode code.
                deviceVoBean.setCentralairConditionMode(cAirCCAllStates.getMode());
                deviceVoBean.setCentralairConditionWindMode(cAirCCAllStates.getWindSpeed());
                deviceVoBean.setDeviceName(deviceVoBean.getDeviceName());
                deviceVoBean.setSelect(true);
                EventBus.getDefault().post(new BaseEventBean(1001, deviceVoBean));
                finish();
                return true;
            }
            // A new scene entry is rebuilt from room_bean and the chosen remote. The icon depends
            // on type: 1 gives air conditioner, 2 gives television, and anything else gives
            // set-top box.
            if (subTab != 14) {
                //选择设备后更新信息修改图片和模块
                deviceVoBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean) getIntent().getSerializableExtra("room_bean");
                deviceVoBean.setInfraredDeviceType(device.getInfraredDeviceType());
                deviceVoBean.setImgFocusId(device.getInfraredDeviceType() == 1 ? R.mipmap.air_conditioning :
                        device.getInfraredDeviceType() == 2 ?
                                R.mipmap.ic_tv :
                                R.mipmap.ic_set_top_box);
                deviceVoBean.setDeviceName(device.getInfraredName());
                deviceVoBean.setSceneFunctionID(deviceVoBean.getInfraredDeviceType());
            }
            // Only air conditioner remotes keep their chosen code; other types store 1, and a code
            // of -1 is saved as 11.
            if (deviceVoBean.getInfraredDeviceType() != 1) {
                functionKey = 1;
            }
            deviceVoBean.setFunctionKey(functionKey == -1 ? 11 : functionKey);
            deviceVoBean.setSelect(true);
            EventBus.getDefault().post(new BaseEventBean(1001, deviceVoBean));
            finish();
            return true;
        }
        // Automation or linkage setup: the result is posted with tab and subTab instead of being
        // sent to a device.
        if (!execute) {
            if (deviceType == 800) {
                //中央空调
                deviceInfo.setImgFocusId(R.mipmap.air_conditioning);
                // A central unit posts deviceInfo together with its state, including the current
                // power; an infrared remote posts device with its icon and functionKey.
                cAirCCAllStates.setState(cbPowerSupply.isChecked() ? 1 : 0);
                EventBus.getDefault().post(new BaseEventBean(tab, subTab, deviceInfo, cAirCCAllStates));
            } else {
                //红外遥控
                device.setImgFocusId(deviceType == 1 ? R.mipmap.air_conditioning :
                        deviceType == 2 ?
                                R.mipmap.ic_tv :
                                R.mipmap.ic_set_top_box);
                if (deviceType != 1) {
                    functionKey = 1;
                }
                device.setFunctionKey(functionKey);
                EventBus.getDefault().post(new BaseEventBean(tab, subTab, deviceInfo, device));
            }
            // No toast is shown when an existing task item is being edited (subTab 1033).
            if (subTab != 1033) {
                showToast(getString(R.string.add_task_item_tip));
            }
            finish();
            return true;
        }
        // execute is still true here, which means tab 5 or live control.
        saveOrDelete();
        return false;
    }

    /**
     * 从情景进来默认跳到此界面进行配置保存
     */
    private void sceneSetting() {
        // Turning execute off first means no choice made on this screen reaches a device; the
        // state is only saved.
        execute = false;
        LogHelper.print(execute);
        subTab = getIntent().getIntExtra("subtype", 0);
        thirdTabType = getIntent().getIntExtra("third_control_type", 0);
        // subTab 14 edits an existing scene device. deviceId 355 takes the infrared path, with
        // type and code read from the saved entry, and 800 takes the central path.
        if (subTab == 14) {
            //设备
            deviceVoBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean) getIntent().getSerializableExtra("device_bean");
            if (deviceVoBean.getDeviceId() == 355) {
                deviceType = deviceVoBean.getInfraredDeviceType();
                functionKey = deviceVoBean.getFunctionKey();
                tvTitle.setText(deviceVoBean.getDeviceName());
            } else if (deviceVoBean.getDeviceId() == 800) {
                //中央空调
                airControl();
            }
        } else {
            // New scene entry: the same split as live control, but device may be absent. In that
            // case deviceType stays 0 and setDeviceStatus changes no panel.
            if (thirdTabType == 800) {
                //中央空调
                airControl();
            } else {
                //红外遥控
                InfraredEntity.BodyBean serializableExtra = (InfraredEntity.BodyBean) getIntent().getSerializableExtra("device_bean");
                device = serializableExtra;
                if (device != null) {
                    deviceType = device.getInfraredDeviceType();
                    functionKey = device.getFunctionKey();
                    tvTitle.setText(device.getInfraredName());

                }
            }
        }
        tvTitleRecord.setText(R.string.save);
    }

    /**
     * 从自动化或联动进来进行初始化
     */
    private void task() {
        // Setup for automation (tab 1028) or linkage (tab 1031). Nothing is sent from here on.
        execute = false;
        task = true;
        subTab = getIntent().getIntExtra("sub_control_type", 0);
        thirdTabType = getIntent().getIntExtra("third_control_type", 0);
        LogHelper.print("subTab" + subTab);
        if (subTab == 1033) {
            //设备
            device = new InfraredEntity.BodyBean();
            deviceInfo = new DeviceListEntity.BodyBean();
            if (tab == 1028) {
                TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean autoconditionBean = (TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean) getIntent().getSerializableExtra("device_bean");

                // A non-numeric stored code or type is caught and printed. The rest of the try
                // block is skipped, including the deviceInfo ids, and setup continues.
                try {
                    if (autoconditionBean.getDeviceId() == 800) {
                        initUpdate(autoconditionBean);
                    } else {
                        functionKey = Integer.parseInt(autoconditionBean.getFunctionKey());
                        deviceType = Integer.parseInt(autoconditionBean.getInfraredDeviceType());
                    }
                    deviceInfo.setDeviceId(autoconditionBean.getDeviceId());
                    deviceInfo.setZonetype(autoconditionBean.getZonetype());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean linkingBean = (TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean) getIntent().getSerializableExtra("device_bean");
                // Only the first device of the linkage is used.
                TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.DevsBean conditionBean = linkingBean.getDevs().get(0);

                try {
                    if (conditionBean.getDeviceId() == 800) {
                        initLinkingUpadte(conditionBean);
                    } else {
                        deviceType = Integer.parseInt(conditionBean.getInfraredDeviceType());
                        functionKey = Integer.parseInt(conditionBean.getFunctionKey());
                    }
                    deviceInfo.setDeviceId(conditionBean.getDeviceId());
                    deviceInfo.setZonetype(conditionBean.getZonetype());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (thirdTabType == 800) {
                //中央空调
                deviceInfo = (DeviceListEntity.BodyBean) getIntent().getSerializableExtra("device_bean2");
                airControl();
            } else {
                //红外遥控
                InfraredEntity.BodyBean serializableExtra = (InfraredEntity.BodyBean) getIntent().getSerializableExtra("device_bean");
                device = serializableExtra;
                deviceInfo = (DeviceListEntity.BodyBean) getIntent().getSerializableExtra("device_bean2");
                deviceType = device.getInfraredDeviceType();
                functionKey = device.getFunctionKey();
                tvTitle.setText(device.getInfraredName());
            }
        }
        tvTitleRecord.setText(R.string.save);
    }

    /**
     * Builds cAirCCAllStates from a saved linkage condition. Missing unit id, temperature, wind
     * speed and mode are filled with "0", "16", "2" and "3" before parsing, then the screen
     * switches to a central unit. airControl keeps this state because it is already set and subTab
     * is not 14.
     */
    private void initLinkingUpadte(TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.DevsBean conditionBean) {
        tvTitle.setText("空调" + conditionBean.getCacId());
        cAirCCAllStates = new CAirCCAllStates.BodyBean();
        if (conditionBean.getCacId() == null) {
            conditionBean.setCacId("0");
        }
        if (conditionBean.getTemperature() == null) {
            conditionBean.setTemperature("16");
        }
        if (conditionBean.getWindSpeed() == null) {
            conditionBean.setWindSpeed("2");
        }
        if (conditionBean.getMode() == null) {
            conditionBean.setMode("3");
        }
        cAirCCAllStates.setState(conditionBean.getOnoff());
        cAirCCAllStates.setCacId(Integer.parseInt(conditionBean.getCacId()));
        cAirCCAllStates.setTemperature(conditionBean.getTemperature());
        cAirCCAllStates.setWindSpeed(Integer.parseInt(conditionBean.getWindSpeed()));
        cAirCCAllStates.setMode(Integer.parseInt(conditionBean.getMode()));
        deviceType = 800;
        airControl();
    }

    /**
     * Same as initLinkingUpadte, but for automation conditions. Power comes from parsing
     * getValue1, which gets no default and must be numeric.
     */
    private void initUpdate(TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean autoconditionBean1) {
        tvTitle.setText("空调" + autoconditionBean1.getCacId());
        cAirCCAllStates = new CAirCCAllStates.BodyBean();
        if (autoconditionBean1.getCacId() == null) {
            autoconditionBean1.setCacId("0");
        }
        if (autoconditionBean1.getTemperature() == null) {
            autoconditionBean1.setTemperature("16");
        }
        if (autoconditionBean1.getWindSpeed() == null) {
            autoconditionBean1.setWindSpeed("2");
        }
        if (autoconditionBean1.getMode() == null) {
            autoconditionBean1.setMode("3");
        }
        cAirCCAllStates.setState(Integer.parseInt(autoconditionBean1.getValue1()));
        cAirCCAllStates.setCacId(Integer.parseInt(autoconditionBean1.getCacId()));
        cAirCCAllStates.setTemperature(autoconditionBean1.getTemperature());
        cAirCCAllStates.setWindSpeed(Integer.parseInt(autoconditionBean1.getWindSpeed()));
        cAirCCAllStates.setMode(Integer.parseInt(autoconditionBean1.getMode()));
        deviceType = 800;
        LogHelper.print("deviceType" + deviceType);
        airControl();
    }


    /**
     * 中央空调
     */
    private void airControl() {
        // Switches the screen to a central unit: hides sweep and swaps in the central label and
        // icon arrays. It loads cAirCCAllStates from a scene entry being edited, or from
        // device_bean if nothing set it yet. deviceType becomes 800 in every case.
        cbSweepingTheWind.setVisibility(View.GONE);
        //模式
        airMode = new String[]{"制冷", "制热", "抽湿", "送风"};
        airModeImage = new Integer[]{R.drawable.ic_selectthecoldwindmode, R.drawable.ic_selecttheheatingmode,
                R.drawable.ic_selectthedehumidifiermode,
                R.drawable.ic_selecttheairsupplymode};

        //风速
        windSpeeds = new String[]{"低速", "中速", "高速", "自动风速", "中高速", "中低速"};
        windSpeedsImage = new Integer[]{R.drawable.ic_breeze, R.drawable.ic_stroke, R.drawable.ic_gale, R.drawable.ic_automatic_wind_speed,R.drawable.ic_stroke, R.drawable.ic_breeze};
        // Editing a scene device builds a fresh state from the saved entry, with power taken from
        // getOnoff.
        if (subTab == 14 && deviceVoBean != null) {
            tvTitle.setText("空调" + deviceVoBean.getCentralairConditionChildren());
            cAirCCAllStates = new CAirCCAllStates.BodyBean();
            conditionMode = deviceVoBean.getCentralairConditionMode();
            cAirCCAllStates.setCacId(deviceVoBean.getCentralairConditionChildren());
            cAirCCAllStates.setTemperature(deviceVoBean.getTemperature() + "");
            cAirCCAllStates.setWindSpeed(deviceVoBean.getCentralairConditionWindMode());
            cAirCCAllStates.setMode(deviceVoBean.getCentralairConditionMode());
            LogHelper.print("deviceVoBean.getStatus()" + deviceVoBean.getStatus());
            cAirCCAllStates.setState(deviceVoBean.getOnoff());
        } else if (cAirCCAllStates == null) {
            cAirCCAllStates = (CAirCCAllStates.BodyBean) getIntent().getSerializableExtra("device_bean");
            if (cAirCCAllStates != null) {
                tvTitle.setText("空调"  + cAirCCAllStates.getCacId());
            }
        }
        deviceType = 800;
    }

    /**
     * UI切换
     */
    private void setDeviceStatus() {
        // Shows one panel per type through setDeviceUi, where 0 is View.VISIBLE and 8 is
        // View.GONE. Air conditioners get the climate panel; television and set-top box get the
        // key panel, with functionKey reset to 1; custom devices get only tv_operate. Any other
        // type changes nothing.
        switch (deviceType) {
            case 1:
                deviceTypeStr = getString(R.string.air_conditioning);
                setDeviceUi(8, 8, 0);
                airControlType();

                break;
            case 2:
                functionKey = 1;
                deviceTypeStr = getString(R.string.tv);
                setDeviceUi(0, 8, 8);

                break;
            case 3:
                functionKey = 1;
                deviceTypeStr = getString(R.string.set_top_box);

                setDeviceUi(0, 8, 8);
                break;
            case 5:
                deviceTypeStr = "自定义红外设备";
                setDeviceUi(8, 0, 8);
                break;
            case 800:
                deviceTypeStr = getString(R.string.air_conditioning);
                setDeviceUi(8, 8, 0);
                airControlType();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the stored state into the climate panel and attaches the seek bar listener. Central
     * units read cAirCCAllStates. Infrared remotes decode functionKey through InfraredNumbering,
     * but only on live control (tab 6) or when editing a task item (subTab 1033).
     */
    private void airControlType() {
        if (deviceType == 800) {
            LogHelper.print(cAirCCAllStates.getState());
            cbPowerSupply.setText(cAirCCAllStates.getState() == 0 ? "关" : "开");
            controlSwitch(cAirCCAllStates.getState() == 0 ? false : true);
            // The temperature text becomes an index, so "26" gives 10. Any value outside 16 to 30
            // falls back to index 0.
            tempIndex = Integer.parseInt(cAirCCAllStates.getTemperature()) - 16;
            if (tempIndex < 0 || tempIndex > 14) {
                tempIndex = 0;
            }
            tvTemperature.setText(stringTemps[tempIndex] + "°");
            sbAirConditioning.setProgress(tempIndex);
            // Inverse of the cbMode mapping for values 3, 4 and 11; any other mode shows the
            // fourth option.
            cbModeIndex = cAirCCAllStates.getMode() == 3 ? 0 :
                    cAirCCAllStates.getMode() == 4 ? 1 : cAirCCAllStates.getMode() == 11 ? 2 :
                            3;
            // Reverse of the mapping in cbWindSpeed; any code other than 1, 2, 3, 5 or 7 shows the
            // last entry.
            cbWindSpeedIndex = cAirCCAllStates.getWindSpeed() == 1 ? 0 :
                    cAirCCAllStates.getWindSpeed() == 2 ? 1 : cAirCCAllStates.getWindSpeed() == 3 ?
                            2 : cAirCCAllStates.getWindSpeed() == 5 ? 3 : cAirCCAllStates.getWindSpeed() == 7 ?
                            4 : 5;
        } else if (tab == 6 || subTab == 1033) {
            //红外遥控
            String infraredState = InfraredNumbering(functionKey);
            if (infraredState != null) {
                String[] split = infraredState.split("-");
                for (int i = 0; i < split.length; i++) {
                    System.out.println(split[i]);
                }
                controlSwitch(split[0].equals("1") ? true : false);
                cbPowerSupply.setChecked(split[0].equals("1") ? true : false);
                cbModeIndex = Integer.parseInt(split[1]);//模式
                cbWindSpeedIndex = Integer.parseInt(split[2]);//风速
                cbSweepingTheWind.setText(Integer.parseInt(split[3]) == 0 ? "自动扫风" : "手动扫风");//扫风
                // Subtracting 16 turns the decoded degrees back into an index, so 24 gives 8.
                tempIndex = Integer.parseInt(split[4]) - 16;//温度
            }
            tvTemperature.setText(stringTemps[tempIndex] + "°");
            sbAirConditioning.setProgress(tempIndex);
        }
        // These indexes are used without modulo, so they must already fit the arrays. Both paths
        // ensure this: central gives mode 0 to 3 and wind 0 to 5, and the table gives mode 0 to 4
        // and wind 0 to 3.
        initCheckBox(cbMode, airMode, cbModeIndex, airModeImage);
        initCheckBox(cbWindSpeed, windSpeeds, cbWindSpeedIndex, windSpeedsImage);
        sbAirConditioning.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Acts only when the finger lifts, so a drag sends one request. The progress becomes
            // tempIndex, the degree value goes to a central unit, and getAirFunId sends the
            // infrared code.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                conditionMode = 1;

                tempIndex = seekBar.getProgress();
                tvTemperature.setText(stringTemps[tempIndex] + "°");
                setAirCCT(R.id.sb_air_conditioning, Integer.parseInt(stringTemps[tempIndex]));
                getAirFunId();
            }
        });
    }

    /**
     * The arguments are the visibilities of clTv, tvOperate and clAirConditioning, in that order.
     */
    private void setDeviceUi(int i, int i2, int i3) {
        clTv.setVisibility(i);
        tvOperate.setVisibility(i2);
        clAirConditioning.setVisibility(i3);
    }

    /**
     * Sends one central setting, chosen by the id of the widget that changed, with progress as its
     * value: 1 or 0 for power, degrees for temperature, and the mode or speed code otherwise. Does
     * nothing for infrared devices or when execute is false.
     */
    private void setAirCCT(int id, int progress) {
        LogHelper.print(execute);

        if (deviceType == 800 && execute) {
            CAirCCSetBody airCCSetBody = getAirCCSetBody(progress);
            switch (id) {
                case R.id.cb_power_supply:
                    // Each request posts the JSON of getAirCCSetBody and shows the returned
                    // message on success.
                    ApiClient.getApi().states(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(airCCSetBody)))
                            .subscribe(new CommonObserver<CodeEntity>(this, true) {
                                @Override
                                protected void onAccept(CodeEntity entity) {
                                    showToast(entity.message);
                                }
                            });
                    break;
                case R.id.sb_air_conditioning:
                    ApiClient.getApi().cAirCCTemperature(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(airCCSetBody)))
                            .subscribe(new CommonObserver<CodeEntity>(this, true) {
                                @Override
                                protected void onAccept(CodeEntity entity) {
                                    showToast(entity.message);
                                }
                            });
                    break;
                case R.id.cb_mode:
                    ApiClient.getApi().cAirCCMode(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(airCCSetBody)))
                            .subscribe(new CommonObserver<CodeEntity>(this, true) {
                                @Override
                                protected void onAccept(CodeEntity entity) {
                                    showToast(entity.message);
                                }
                            });
                    break;
                case R.id.cb_wind_speed:
                    ApiClient.getApi().cAirCCWindspeed(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson
                            (airCCSetBody)))
                            .subscribe(new CommonObserver<CodeEntity>(this, true) {
                                @Override
                                protected void onAccept(CodeEntity entity) {
                                    showToast(entity.message);
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the value in one device entry, with the uuid from cAirCCAllStates, holding one child
     * entry for the unit's cacId. The user number and gateway id come from UserSp.
     */
    private CAirCCSetBody getAirCCSetBody(int progress) {
        CAirCCSetBody airCCSetBody = new CAirCCSetBody();
        ArrayList<CAirCCSetBody.DevsBean> devsBeans = new ArrayList<>();
        CAirCCSetBody.DevsBean devsBean = new CAirCCSetBody.DevsBean();
        devsBean.setUuid(cAirCCAllStates.getUuid());
        ArrayList<CAirCCSetBody.DevsBean.ChilddevicesBean> childdevicesBeans = new ArrayList<>();
        childdevicesBeans.add(new CAirCCSetBody.DevsBean.ChilddevicesBean(cAirCCAllStates.getCacId(), progress));

        devsBean.setChilddevices(childdevicesBeans);
        devsBeans.add(devsBean);
        airCCSetBody.setDevs(devsBeans);
        airCCSetBody.setUserNo(UserSp.getInstance().getUserno());
        airCCSetBody.setGatewayId(UserSp.getInstance().getGatewayId());
        return airCCSetBody;

    }


    /**
     * 保存或删除
     */
    private void saveOrDelete() {
        // tab 6 asks for confirmation, then deletes the remote on the server, posting 1005 with
        // the device and closing only after success. Any other tab shows the nickname dialog,
        // where both buttons post 1005 and close without sending a request.
        if (tab == 6) {
            //控制
            new TipConfirmDialog(this, "确认删除‘" + device.getInfraredName() + "’" + deviceTypeStr + "控制设备?")
                    .setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm() {
                            ArrayList<InfraredBody.DevsBean> devsBeans = new ArrayList<>();
                            devsBeans.add(new InfraredBody.DevsBean(device.getUuid(), deviceType, firmwareVersion));
                            InfraredBody infraredBody = new InfraredBody(UserSp.getInstance().getUserno(), devsBeans);
                            ApiClient.getApi().infraredDelete(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(infraredBody)))
                                    .subscribe(new CommonObserver<CodeEntity>(ControlInfraredActivity.this, true) {
                                        @Override
                                        protected void onAccept(CodeEntity entity) {
                                            // 1005 reloads the hub's list beneath this screen.
                                            EventBus.getDefault().post(new FeebEvent(1005, device));
                                            finish();
                                        }
                                    });
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).show();

        } else {
            SingleInputDialog singleInputDialog = new SingleInputDialog(this);
            singleInputDialog.show("请输入设备昵称");
            singleInputDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
                @Override
                public void onCancel() {
                    EventBus.getDefault().post(new FeebEvent(1005, device));
                    finish();

                }

                @Override
                public void onConfirm(String text) {
                    EventBus.getDefault().post(new FeebEvent(1005, device));
                    finish();

                }
            });

        }
    }


    /**
     * 空调开关开启关闭控件
     */
    private void controlSwitch(boolean isChecked) {
        // Syncs the power box and enables the other climate controls only while power is on. The
        // temperature is made INVISIBLE, not GONE, so the layout keeps its space. During scene or
        // task setup, an empty temperature text is given a placeholder when power is switched on.
        cbPowerSupply.setChecked(isChecked);
        cbMode.setEnabled(isChecked);
        cbWindSpeed.setEnabled(isChecked);
        cbSweepingTheWind.setEnabled(isChecked);
        tvReductionAirConditioning.setEnabled(isChecked);
        tvAddAirConditioning.setEnabled(isChecked);
        tvTemperature.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
        if (!execute && isChecked && TextUtils.isEmpty(tvTemperature.getText())) {
            tvTemperature.setText("24℃");
        }
        sbAirConditioning.setEnabled(isChecked);

    }

    /**
     * Sets the label and the icon above it. setCompoundDrawables uses the drawable's own bounds,
     * so they are set to its minimum size first; with unset bounds the icon would not be drawn.
     */
    private void initCheckBox(CheckBox checkBox, String[] string, int index, Integer[] drawable) {
        checkBox.setText(string[index]);
        Drawable dw = getResources().getDrawable(drawable[index]);
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        checkBox.setCompoundDrawables(null, dw, null, null);
    }

    /**
     * 红外空调功能码：风速*15 + 模式*120 + 扫风*60 + 温度序号 + 3，关机时为 1
     */
    private void getAirFunId() {
        // Central units return at once, since their settings go through setAirCCT. Example: wind
        // index 1, mode index 2, sweep on and index 8 (24 degrees) give 15 + 240 + 60 + 8 + 3 =
        // 326. The moduli cap the code at 602, the last index of the InfraredNumbering table.
        if (deviceType == 800) {
            return;
        }
        funId = 0;
        int windIndex = cbSweepingTheWind.isChecked() ? 1 : 0;
        funId = cbWindSpeedIndex % windSpeeds.length * 15 + cbModeIndex % airMode.length * 120 +
                windIndex * 60 + tempIndex + 3;
        funId = cbPowerSupply.isChecked() ? funId : 1;
        control(funId);
    }

    /**
     * 执行control
     */
    private void control(int functionKey) {
        // The code is stored before the execute check, so setup screens keep the last selection
        // without sending it.
        this.functionKey = functionKey;
        LogHelper.print(execute);
        if (!execute) {
            return;
        }
        // Sends one device entry with uuid, type, firmware version and code; device must be set,
        // as it is on the live control path.
        InfraredBody.DevsBean devsBean = new InfraredBody.DevsBean(device.getUuid(), deviceType, firmwareVersion, functionKey);
        ArrayList<InfraredBody.DevsBean> devsBeans = new ArrayList<>();
        devsBeans.add(devsBean);
        InfraredBody infraredBody = new InfraredBody(UserSp.getInstance().getUserno(), devsBeans);
        ApiClient.getApi().infraredControl(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(infraredBody)))
                .subscribe(new CommonObserver<CodeEntity>(this, true) {
                    @Override
                    protected void onAccept(CodeEntity entity) {
                        // Only air conditioner remotes report the code, under event 1018. The
                        // field is read when the reply arrives, so it carries the most recent code
                        // chosen.
                        if (deviceType == 1) {
                            EventBus.getDefault().post(new FeebEvent(1018, ControlInfraredActivity.this.functionKey));
                        }
                    }

                });
    }

    /**
     * Rebuilds the table that the getAirFunId formula indexes. Entry i from 3 to 602 is
     * "1-mode-wind-sweep-degrees": degrees change fastest from 16 to 30, then wind 0 to 3, sweep 0
     * to 1 and mode 0 to 4, so 5 × 2 × 4 × 15 = 600 entries fill indexes 3 to 602. Entries 1 and 2
     * are off and on at 16 degrees; entry 0 is null.
     */
    public String InfraredNumbering(int key) {

        String[] str = new String[603];
        str[1] = "0-0-0-0-16";
        str[2] = "1-0-0-0-16";
        int m = 16;
        int n = 0;
        int x = 0;
        int y = 0;


        // Works like an odometer: when m passes 30 it restarts at 16 and carries into n, n past 3
        // carries into x, and x past 1 carries into y.
        for (int i = 3; i < 603; i++) {
            if (m > 30) {
                n++;
                if (n > 3) {
                    x++;
                    if (x > 1) {
                        y++;
                        if (y > 4) {
                            m = 16;
                            n = 0;
                            x = 0;
                            y = 0;
                        } else {
                            m = 16;
                            n = 0;
                            x = 0;
                        }

                    } else {
                        m = 16;
                        n = 0;
                    }

                } else {
                    m = 16;
                }
            }
            str[i] = "1" + "-" + y + "-" + n + "-" + x + "-" + m;
            m++;
        }
        for (int i = 0; i < 603; i++) {
            System.out.println(i + ":" + str[i]);
        }
        String ss = str[20];
        String[] split = ss.split("-");
        for (int i = 0; i < split.length; i++) {
            System.out.println(split[i]);
        }
        // key must lie between 0 and 602.
        return str[key];

    }
}
