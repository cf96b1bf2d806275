/*
 * Controls a curtain device: three radio buttons choose close (0), open (1) or automatic (2), and
 * a seek bar chooses a level. When tab is 1 or 2, choosing a mode or releasing the bar sends a
 * control request at once. Tapping the title record view writes the last mode and level into the
 * device or room bean, posts it on EventBus and closes the screen. Current state comes from the
 * getlevel request and from pushed FeebEvent messages, and both update the same controls. The
 * fields value and degree carry the chosen mode and level between these paths.
 */
package com.evbetra.smarthome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.DeviceLevelEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.DeviceUuidbody;
import com.evbetra.smarthome.http.entity.PushMsgEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControlCurtainActivity extends ControlBaseActivity {


    RadioButton rbFullyOpen;
    RadioButton rbFullyClose;
    RadioButton rbAutomaticMode;
    SeekBar sb;
    RadioGroup rg;
    RelativeLayout rlHeadLayout;
    /**
     * Last chosen mode, 0 close, 1 open, 2 automatic. The seek bar overwrites it with the level
     * when tab is 1028 or 1031.
     */
    private int value = 2;
    private int degree = 2;//当前档位，范围0-255

    @Override
    int setViewId() {
        return R.layout.activity_control_curtain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        seekBar();
        ImmersionBar(R.color.white, true);
        rlHeadLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void controlDeviceSate(String name, String uuid, int state, int tab, int subTab, int id, int value, String powerState, String modeId) {
        // A null modeId leaves the seek bar's visibility as it was.
        if (modeId != null)
            sb.setVisibility(modeId.contains("FTB56-ZT218AK") ? View.VISIBLE : View.GONE);//只有该型号的开合帘能够调节档位
    }

    @Override
    protected void getDeviceState(String uuid, int state, String roomUuidDevice) {
        // The single uuid is wrapped in a one-item device list together with the user number, then
        // sent as a Gson JSON body.
        DeviceUuidbody.DevsBean devsBean = new DeviceUuidbody.DevsBean(uuid);
        List<DeviceUuidbody.DevsBean> devs = new ArrayList<>();
        devs.add(devsBean);
        DeviceUuidbody deviceUuidbody = new DeviceUuidbody(UserSp.getInstance().getUserno(), devs);
        ApiClient.getApi()
                .getlevel(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(deviceUuidbody)))
                .subscribe(new CommonObserver<DeviceLevelEntity>(this, true) {
                    @Override
                    protected void onAccept(DeviceLevelEntity deviceStateEntity) {
                        // Only the first body entry is used; a null or empty body leaves the
                        // controls unchanged.
                        if (deviceStateEntity.getBody() != null && !deviceStateEntity.getBody().isEmpty() && deviceStateEntity.getBody().get(0) != null)
                            setValueUi(deviceStateEntity.getBody().get(0).getOnoff(), deviceStateEntity.getBody().get(0).getBrightness());
                    }
                });
    }

    /**
     * onOff "0", "1" or "2" checks one button and sets value; any other string unchecks all three
     * and keeps the old value.
     */
    private void setValueUi(String onOff, int brightness) {
        rbFullyClose.setChecked(onOff.equals("0"));
        rbFullyOpen.setChecked(onOff.equals("1"));
        rbAutomaticMode.setChecked(onOff.equals("2"));
        if (onOff.equals("0") || onOff.equals("1") || onOff.equals("2"))
            value = Integer.parseInt(onOff);
        degree = brightness;
        // The 0-255 brightness is scaled to the bar's percent, e.g. 128 / 2.55 = 50.19, truncated
        // to 50.
        sb.setProgress((int) (brightness / 2.55));

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_fully_open:
                value = 1;
                // Tab 1 sends with the device bean's uuid and tab 2 with the room device bean's
                // uuid; other tabs only record the mode locally.
                if (tab == 1 || tab == 2)
                    RequestBodyFactory.getInstance().controlState(false, 1, tab == 1 ? deviceBean.getUuid() : roomDeviceBean.getUuid());
                break;
            case R.id.rb_fully_close:
                value = 0;
                if (tab == 1 || tab == 2)
                    RequestBodyFactory.getInstance().controlState(false, 0, tab == 1 ? deviceBean.getUuid() : roomDeviceBean.getUuid());

                break;
            case R.id.rb_automatic_mode:
                value = 2;
                if (tab == 1 || tab == 2)
                    RequestBodyFactory.getInstance().controlState(false, 2, tab == 1 ? deviceBean.getUuid() : roomDeviceBean.getUuid());
                break;
            case R.id.tv_title_record:


                if (tab == 0) {//房间。设备进入
                    //刷新房间详情
                    roomDeviceBean.setStatus(value);
                    // Modes 0 and 1 store the level as text, e.g. value 1 with degree 128 gives
                    // "128", while automatic stores "0".
                    roomDeviceBean.setBrightness(value != 2 ? "" + degree : "0");
                    EventBus.getDefault().post(new BaseEventBean(1001, roomDeviceBean));
                } else {
                    //刷新设备列表
                    if (deviceBean == null)
                        deviceBean = new DeviceListEntity.BodyBean();
                    // A missing device bean is created first, so the posted event always carries a
                    // bean.
                    deviceBean.setOnoff(value);
                    deviceBean.setBrightness(value != 2 ? "" + degree : "0");
                    // With subTab 1033 the event is built with subTab as well.
                    if (subTab == 1033) {
                        EventBus.getDefault().post(new BaseEventBean(tab, 1001, subTab, deviceBean));
                    } else {
                        EventBus.getDefault().post(new BaseEventBean(tab, 1001, deviceBean));
                    }


                }
                // The screen closes after the update is posted, whichever branch ran.
                finish();
                break;
        }
    }

    //硬件上报消息（需要过滤掉
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(FeebEvent event) {
        int id = event.getId();
        // Id 107 carries the mode and id 120 the level; only the first message is read, and only
        // when its uuid matches mUuid as a string.
        if (id == 107 || id == 120) {

            PushMsgEntity bean = ((PushMsgEntity) event.getData());
            if (bean != null && bean.getMsg() != null) {
                List<PushMsgEntity.MsgBean> msg = bean.getMsg();
                if (msg.get(0) != null)
                    if (this.mUuid.equals("" + bean.getMsg().get(0).getUuid()))
                        if (event.getId() == 107) {
                            rbFullyClose.setChecked(bean.getMsg().get(0).getOnoff() == 0);
                            rbFullyOpen.setChecked(bean.getMsg().get(0).getOnoff() == 1);
                            rbAutomaticMode.setChecked(bean.getMsg().get(0).getOnoff() == 2 ? true : false);
                        } else if (event.getId() == 120)
                            sb.setProgress((int) (bean.getMsg().get(0).getBrightness() / 2.55));
            }

        }
    }

    private void seekBar() {
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //百分比转换为0-255
                degree = seekBar.getProgress() * 255 / 100;
                if (tab == 1028 || tab == 1031)//直接修改value
                    value = degree;
                // All mode buttons are unchecked once a level is chosen.
                rg.clearCheck();
                LogHelper.print(degree + "sb" + seekBar.getProgress());
                if (tab == 1 || tab == 2)
                    RequestBodyFactory.getInstance().controlState(false, degree, tab == 1 ? deviceBean.getUuid() : roomDeviceBean.getUuid(), 1);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // From here on, no FeebEvent updates reach updateData while the screen is paused.
        EventBus.getDefault().unregister(this);
    }

}
