/*
 * Screen for one lamp that shows and changes its switch state, brightness, hue, saturation and
 * colour temperature, and turns a mode on or off from the confirm label. When the base class
 * reports the device, the uuid is stored and a two-step fetch loads the colour temperature first
 * and then the other values into the widgets. Every user change goes through controlState, which
 * refuses most commands while that mode is on and passes the rest to RequestBodyFactory. The
 * record title copies the widget values into an inherited device bean, posts it on EventBus and
 * closes the screen.
 */
package com.evbetra.smarthome.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.LanternBody;
import com.evbetra.smarthome.http.entity.LanterninfoEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.widget.colorpicker.ColorPicker;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControlLanternActivity extends ControlBaseActivity {

    CheckBox cbSwitch;
    SeekBar sbBrightness;
    SeekBar sbSaturation;
    ColorPicker colorPicker;
    TextView tvBrightness;
    TextView tvSaturation;
    TextView tvSaturation1;
    SeekBar sbColorTemperature;
    TextView tvColorTemperature;
    TextView tvColorConfirm;
    RelativeLayout rlHeadLayout;
    /**
     * mHue is in degrees (0–360) and mVal is the HSV value (0–1). mSat is set from the saturation
     * bar's progress by the bar listener and by the fetch. On record it is set from the picker
     * colour's HSV saturation.
     */
    private float mHue;
    private float mVal;
    private float mSat;
    /**
     * The device id sent in every fetch and command. getDeviceState sets it before any request.
     */
    public String uuid;
    /**
     * The colour temperature string from fetch step 1. It is kept until step 2 parses it into the
     * bar position.
     */
    private String ct;

    @Override
    protected void getDeviceState(String item, int devicestate, String devicetype) {
        // The uuid must be stored before the fetch starts, because getlanterninfo builds its
        // request body from it.
        this.uuid = item;
        getlanterninfo(1);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        colorPicker();
        initSaturation();

        ImmersionBar(R.color.white, true);
        rlHeadLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void colorPicker() {
        colorPicker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // Only hue and value come from the picked colour. Saturation stays as mSat, so the
                // bar keeps its position.
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                mHue = hsv[0];
                mVal = hsv[2];

                // The gradient stops run from saturation 0 (grey at this hue), through half of
                // mSat, to mSat. When mSat is 0 the middle stop uses 1 instead.
                int[] mPickerColors = new int[]{Color.HSVToColor(new float[]{mHue, 0 * mSat, mVal}),
                        Color.HSVToColor(new float[]{mHue, mSat == 0 ? 1 : mSat / 2, mVal}),//渐变过渡色
                        Color.HSVToColor(new float[]{mHue, mSat, mVal}),
                };
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mPickerColors);
                gradientDrawable.setCornerRadius(2);

                sbSaturation.setProgressDrawable(gradientDrawable);
                sbSaturation.setThumb(getResources().getDrawable(R.drawable.saturationcontrol));
                // The bar is restyled even when execute is false, so the UI follows the picker
                // without sending a command. The hue is sent on a 0–255 scale: 180° gives
                // 180*255/360 = 127.
                if (!execute) return;
                //控制灯泡
                controlState((int) (mHue * 255 / 360), "\u989c\u8272\u503c\u6539\u53d8\u6307\u4ee4\u53d1\u51fa", 4, sbSaturation.getProgress(), -1);

            }

        });
    }

    //点击监听
    public void onViewClicked(View view) {
        // The view id picks the action. Only the switch and the confirm label check execute; the
        // record action always runs.
        switch (view.getId()) {
            case R.id.cb_switch:
                // Sends type 0 with 1 or 0 from the box's new checked state. controlState never
                // refuses type 0.
                if (!execute) return;
                //控制开关,发指令
                controlState(cbSwitch.isChecked() ? 1 : 0, cbSwitch.isChecked() ? "\u6253\u5f00\u6210\u529f" : "\u5173\u95ed\u6210\u529f", 0, -1, -1);
                break;
            case R.id.tv_color_confirm:
                if (!execute) return;
                // The label text itself is the mode flag. One text sends type 5 with status 1 and
                // flips the label; the other sends status 0 and flips it back. Because status is
                // not -1, controlState never refuses these calls.
                if (tvColorConfirm.getText().toString().equals("\u81ea\u52a8\u53d8\u8272")) {
                    tvColorConfirm.setText("\u505c\u6b62\u53d8\u8272");
                    controlState(-1, "\u81ea\u52a8\u53d8\u8272\u6307\u4ee4\u53d1\u51fa", 5, -1, 1);
                } else {
                    tvColorConfirm.setText("\u81ea\u52a8\u53d8\u8272");
                    controlState(-1, "\u505c\u6b62\u53d8\u8272\u6307\u4ee4\u53d1\u51fa", 5, -1, 0);
                }
                break;
            case R.id.tv_title_record:
                // tab 0 writes roomDeviceBean. Any other tab writes deviceBean, which takes
                // setOnoff instead of setStatus.
                if (tab == 0) {
                    //记录状态到roomDeviceBean
                    roomDeviceBean.setStatus(cbSwitch.isChecked() ? 1 : 0);
                    roomDeviceBean.setBrightness(sbBrightness.getProgress() + "");
                    // Colour temperature is 2700 plus 38 per bar step: progress 50 gives 2700 +
                    // 1900 = 4600.
                    roomDeviceBean.setCCT(2700 + sbColorTemperature.getProgress() * 38);

                } else {
                    //存deviceBean
                    deviceBean.setOnoff(cbSwitch.isChecked() ? 1 : 0);
                    deviceBean.setBrightness(sbBrightness.getProgress() + "");
                    deviceBean.setCCT(2700 + sbColorTemperature.getProgress() * 38);
                }

                // Hue, saturation and value are read again from the picker's current colour, so
                // mSat here becomes an HSV fraction from 0 to 1.
                float[] hsv = new float[3];
                Color.colorToHSV(colorPicker.getColor(), hsv);
                mHue = hsv[0];
                mSat = hsv[1];
                mVal = hsv[2];

                int[] mPickerColors = new int[]{Color.HSVToColor(new float[]{mHue, 0 * mSat, mVal}),
                        Color.HSVToColor(new float[]{mHue, mSat / 2, mVal}),//渐变过渡色
                        Color.HSVToColor(new float[]{mHue, mSat, mVal}),
                };
                if (tab == 0) {
                    // Hue is stored as text on the 0–255 scale. Saturation is stored as the raw
                    // bar progress.
                    roomDeviceBean.setHue((int) (mHue * 255 / 360) + "");
                    roomDeviceBean.setSaturation(sbSaturation.getProgress() + "");
                } else {
                    deviceBean.setHue((int) (mHue * 255 / 360) + "");
                    deviceBean.setSaturation(sbSaturation.getProgress() + "");
                }
                // Tabs 1028 and 1031 post deviceBean with code 1001, and add 1033 when subTab is
                // 1033. Every other tab, 0 included, posts roomDeviceBean. The first else belongs
                // to the inner if and the second to the outer one.
                if (tab == 1028 || tab == 1031)
                    if (subTab == 1033)
                        EventBus.getDefault().post(new BaseEventBean(tab, 1001, 1033, deviceBean));
                    else
                        EventBus.getDefault().post(new BaseEventBean(tab, 1001, deviceBean));
                else
                    EventBus.getDefault().post(new BaseEventBean(1001, roomDeviceBean));
                // The screen closes right after the post, so the receiver gets the values only
                // through the event.
                finish();
                break;
        }

    }

    /**
     * Every listener acts only when the touch is released, so one drag sends one command rather
     * than one per step.
     */
    private void initSaturation() {
        sbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The raw progress becomes mSat, which later colour picks use and which is sent as
                // the saturation argument.
                mSat = seekBar.getProgress();
                // The percentage is progress*100/max in integer math: progress 64 of max 255 shows
                // 25%.
                tvSaturation.setText(seekBar.getProgress() * 100 / seekBar.getMax() + "%");
                // The label updates even when execute is false; only the command is skipped.
                if (!execute) return;
                //控制灯泡
                controlState((int) (mHue * 255 / 360), "\u989c\u8272\u503c\u6539\u53d8\u6307\u4ee4\u53d1\u51fa", 4, (int) mSat, -1);

            }
        });
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tvBrightness.setText(seekBar.getProgress() * 100 / seekBar.getMax() + "%");

                // The message is built from the label text set just above, so that update has to
                // come first.
                if (!execute) return;
                //控制亮度,发指令
                controlState(seekBar.getProgress(), "\u4eae\u5ea6\u503c\u5df2\u7ecf\u8c03\u81f3" + tvBrightness.getText().toString(), 1, -1, -1);
            }
        });
        sbColorTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Both labels show the same Kelvin value, 2700 + 38 per step: progress 100 gives
                // 6500k.
                tvSaturation1.setText(seekBar.getProgress() * 38 + 2700 + "k");
                tvColorTemperature.setText(seekBar.getProgress() * 38 + 2700 + "k");
                // The command carries the Kelvin value as type 3, not the bar progress.
                if (!execute) return;
                //控制色温,发指令
                controlState((int) (2700 + seekBar.getProgress() * 38), "\u8272\u6e29\u503c\u5df2\u7ecf\u8c03\u81f3" + tvColorTemperature.getText().toString(), 3, -1, -1);
            }
        });
    }


    //获取灯泡状态
    private void getlanterninfo(int options) {
        // The request holds a one-element device list with the stored uuid and the step number,
        // and Gson turns it into the JSON body.
        LanternBody lanternBody = new LanternBody();
        LanternBody.DevsBean devsBean = new LanternBody.DevsBean();
        devsBean.setUuid(uuid);
        ArrayList<LanternBody.DevsBean> devs = new ArrayList<>();
        devs.add(devsBean);
        lanternBody.setDevs(devs);
        lanternBody.setOptions(options);
        Gson g = new Gson();
        ApiClient.getApi().getlanterninfo(RequestBody.create(MediaType.parse("application/json"), g.toJson(lanternBody)))
                .subscribe(new CommonObserver<LanterninfoEntity>(this, options == 1) {
                    @Override
                    protected void onAccept(LanterninfoEntity entity) {
                        // A null or empty body ends the chain. In step 1 that also means step 2 is
                        // never requested.
                        if (entity.getBody() == null || entity.getBody().isEmpty()) return;
                        LanterninfoEntity.BodyBean bodyBean = entity.getBody().get(0);

                        // Step 1 only keeps ct and then asks for step 2. Step 2 parses ct, so it
                        // must come after step 1.
                        if (options == 1) {
                            ct = bodyBean.getCt();
                            getlanterninfo(2);
                        } else if (options == 2) {
                            // The device hue is on a 0–255 scale and is turned back into degrees:
                            // 127 gives 127*360/255 = 179.
                            hueUi(Integer.parseInt(bodyBean.getHue()) * 360 / 255);
                            sbSaturation.setProgress(Integer.parseInt(bodyBean.getSaturation()));
                            sbBrightness.setProgress(Integer.parseInt(bodyBean.getBrightness()));
                            tvSaturation.setText(sbSaturation.getProgress() * 100 / sbSaturation.getMax() + "%");
                            mSat = sbSaturation.getProgress();

                            tvBrightness.setText(sbBrightness.getProgress() * 100 / sbBrightness.getMax() + "%");
                            //色温
                            sbColorTemperature.setProgress((Integer.parseInt(ct) - 2700) / 38);
                            // The colour temperature bar uses the inverse of 2700 + 38 per step:
                            // "4600" gives (4600-2700)/38 = 50. The label shows the raw string.
                            tvColorTemperature.setText(ct + "k");
                            // Any onoff value other than "0" shows the switch as on.
                            cbSwitch.setChecked(!bodyBean.getOnoff().equals("0"));
                        }
                    }
                });
    }

    //发指令
    private void controlState(int value, String msg, int type, int mSatProgress, int status) {
        // While the label shows the text set after the type 5 mode is started, every type other
        // than 0 and 1 that has status -1 is refused with a toast. Type 5 calls pass status 0 or
        // 1, so they always go through.
        if (tvColorConfirm.getText().toString().equals("\u505c\u6b62\u53d8\u8272") && type != 1 && type != 0 && status == -1) {
            showToast("\u8bf7\u5148\u505c\u6b62\u53d8\u8272,\u9664\u4e86\u4eae\u5ea6\u5f00\u5173\u5176\u4f59\u8bbe\u7f6e\u65e0\u6548");
            return;
        }
        // mSatProgress is -1 for commands with no saturation, and status is -1 for all types
        // except 5.
        RequestBodyFactory.getInstance().controlState(uuid, value, msg, type, mSatProgress, status);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(FeebEvent event) {
    }

    //色相变化
    private void hueUi(int hue) {
        // Full saturation and full value give the pure colour of this hue for the picker.
        float[] hsv = new float[]{hue, 1, 1};
        int color = Color.HSVToColor(hsv);
        colorPicker.setColor(color);

        float[] hsv1 = new float[3];
        // Hue and value are read back from the picker, so mHue matches the colour the picker
        // actually shows.
        Color.colorToHSV(colorPicker.getColor(), hsv1);
        mHue = hsv1[0];
        mVal = hsv1[2];

        // Unlike the picker listener, the last stop also uses 1 when mSat is 0, so the bar still
        // shows a grey-to-full gradient.
        int[] mPickerColors = new int[]{Color.HSVToColor(new float[]{mHue, 0 * mSat, mVal}),
                Color.HSVToColor(new float[]{mHue, mSat == 0 ? 1 : mSat / 2, mVal}),//渐变过渡色
                Color.HSVToColor(new float[]{mHue, mSat == 0 ? 1 : mSat, mVal}),
        };
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mPickerColors);
        gradientDrawable.setCornerRadius(2);

        sbSaturation.setProgressDrawable(gradientDrawable);
        sbSaturation.setThumb(getResources().getDrawable(R.drawable.saturationcontrol));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters this screen from EventBus each time it leaves the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    int setViewId() {
        return R.layout.activity_control_lantern;
    }

    @Override
    protected void controlDeviceSate(String devscode, String devsname, int f1, int f2, int f3, int f4, int f5, String f6, String devtype) {

    }
}
