/*
 * Lets the user set a sensor condition and hands it back through EventBus. initEvent reads a
 * control type, a sub type and a serialized bean from the Intent: sub type 1033 edits an existing
 * condition, and any other value starts a new one from a device bean. sensor then shapes the
 * screen by device id and zone type, showing either a status RadioGroup or one or two numeric
 * input rows with below/equal/above choices. Clicks in onViewClicked write codes into deviceBean's
 * bool1, bool2 and value1. Saving posts the bean inside a BaseEventBean with code 1032 and closes
 * the screen.
 */
package com.evbetra.smarthome.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.TaskDetailsEntity;
import com.evbetra.smarthome.utils.LogHelper;

import org.greenrobot.eventbus.EventBus;

public class TaskSensorActivity extends BaseActivity {


    /**
     * Assigned by the binder when ButterKnife.bind runs in onCreate, and reset to null by unbind.
     */
    TextView tvTitle;
    TextView tvTitleRecord;
    RadioGroup rg;
    RadioButton rbStatus2;
    RadioButton rbStatus3;
    TextView tvTips;
    RadioButton rbBelow;
    RadioButton rbEqual;
    RadioButton rbAbove;
    EditText etInput;
    LinearLayout llInput;
    TextView tvTips2;
    RadioButton rbBelow2;
    RadioButton rbEqual2;
    RadioButton rbAbove2;
    EditText etInput2;
    LinearLayout llInput2;
    RadioButton rbStatus;

    /**
     * Both come from the Intent and are passed back in the posted event; subTab 1033 marks an
     * edit.
     */
    private int tab, subTab;
    /**
     * Labels for rbStatus, rbStatus2 and rbStatus3, filled in by sensor.
     */
    private String status, status2, status3;

    /**
     * The bean that clicks modify and that saving posts. Every branch of onViewClicked writes to
     * it, so it must be non-null before any click.
     */
    private RoomDeviceListEntity.BodyBean.DeviceVoBean deviceBean;
    /**
     * Set only when editing (subTab 1033). isDoorSensor reads it only in that case, so it may stay
     * null otherwise.
     */
    private TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean conditionBean;


    @Override
    public int setView() {
        return R.layout.activity_task_sensor;
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Missing extras default to 0, so without sub_control_type the new-condition path runs.
        tab = getIntent().getIntExtra("control_type",0);
        subTab = getIntent().getIntExtra("sub_control_type", 0);

        if(subTab==1033){
            // In edit mode, the device_bean extra carries a ConditionBean, and its device id and
            // zone type drive the layout.
            conditionBean = (TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean) getIntent().getSerializableExtra("device_bean");
            // The fresh bean receives only bool1 and value1 from the condition, so the posted bean
            // carries the edited comparison and value.
            deviceBean = new RoomDeviceListEntity.BodyBean.DeviceVoBean();
            deviceBean.setBool1(conditionBean.getBool1());
            deviceBean.setValue1(conditionBean.getValue1());

            sensor(conditionBean.getDeviceId(),conditionBean.getZonetype(),conditionBean.getBool1(),conditionBean.getValue1());
        }else {
            deviceBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean)getIntent().getSerializableExtra("device_bean");
            // With no bean, the method returns before sensor runs; the layout keeps its inflated
            // state and the save text is never set.
            if(deviceBean==null){
                return;
            }
            // A new condition starts with bool1 "2", the code rb_equal uses, and value1 "0" ("1"
            // for device 10).
            deviceBean.setBool1("2");
            deviceBean.setValue1(isDoorSensor()?"1":"0");
            LogHelper.print("getBool1---"+deviceBean.getBool1());
            LogHelper.print("getBool1---、"+deviceBean.getValue1());

            sensor(deviceBean.getDeviceId(),deviceBean.getZonetype(),deviceBean.getBool1(),deviceBean.getValue1());
        }

        // The right-hand title text becomes the save action handled in onViewClicked.
        tvTitleRecord.setText(R.string.save);


    }


    /**
     * Rebuilds the screen from scratch: all three optional areas are hidden first, so only the
     * branch chosen by deviceId turns any of them back on. value1 picks which status button shows
     * the check icon; bool1 is not read here.
     */
    private void sensor(int deviceId, int zonetype, String bool1, String value1) {
        llInput.setVisibility(View.GONE);
        llInput2.setVisibility(View.GONE);
        rg.setVisibility(View.GONE);


        // A null value1 counts as 0, which marks rbStatus. A value1 that is not an integer makes
        // parseInt throw NumberFormatException.
        if(value1 == null){
            value1 = "0";
        }
        if(Integer.parseInt(value1) == 0){
            SetingRbRightUi(rbStatus,rbStatus2,rbStatus3);
        }else {
            SetingRbRightUi(rbStatus2,rbStatus,rbStatus3);
        }

        // Every label starts at the same default, so a device or zone type without its own case
        // still shows text.
        status = status2 = status3 = "正常";
        String tips = "正常";//带一个值的提示
        String tips2 = "正常";//带两个值的提示

        // Devices 262 and 777 get one input row, 770 and 771 get two, 10 gets a three-way status
        // group, and any other id gets a two-way group labelled by zonetype.
        switch (deviceId) {
            case 262:
                llInput.setVisibility(View.VISIBLE);
                tips = "光照值";
                break;
            case 770:
            case 771:
                llInput.setVisibility(View.VISIBLE);
                llInput2.setVisibility(View.VISIBLE);
                tips = "温度值";
                tips2 = "湿度值";
                break;
            case 777:
                llInput.setVisibility(View.VISIBLE);
                tips = "颗粒度";
                break;
            case 10:
                status = "开门";
                status2 = "关门";
                status3 = "非法开门";
                rg.setVisibility(View.VISIBLE);
                rbStatus3.setVisibility(View.VISIBLE);
                // Example: a new device-10 condition has value1 "1". The check first lands on
                // rbStatus2 above (1 is not 0) and is moved back to rbStatus here, while value1
                // "2" marks rbStatus2.
                if(Integer.parseInt(value1) == 1){
                    SetingRbRightUi(rbStatus,rbStatus2,rbStatus3);
                }else if(Integer.parseInt(value1) == 2){
                    SetingRbRightUi(rbStatus2,rbStatus,rbStatus3);
                }else {
                    SetingRbRightUi(rbStatus,rbStatus2,rbStatus3);
                }
                break;
            default:
                // rbStatus3 is hidden here, so only the codes written by rbStatus and rbStatus2
                // can be chosen.
                rg.setVisibility(View.VISIBLE);
                rbStatus3.setVisibility(View.GONE);
                // A zonetype not listed leaves both buttons on the default label.
                switch (zonetype) {
                    case 13://无人\有人
                        status = "无人";
                        status2 = "有人";
                        break;
                    case 21://关门\开门
                    case 33:
                    case 255:
                        status = "关门";
                        status2 = "开门";
                        break;
                    case 40://无烟雾\烟雾泄漏
                    case 32768:
                        status = "无烟雾";
                        status2 = "烟雾泄漏";
                        break;
                    case 42://水浸
                        status = "无水";
                        status2 = "有水";
                        break;
                    case -32767:
                    case 32769:
                        status = "正常";
                        status2 = "泄漏";
                        break;
                    case 43://正常、泄漏
                        status = "正常";
                        status2 = "泄漏";
                        break;
                    case 277:
                        status = "正常";
                        status2 = "报警";
                        break;
                    case 44:
                        status = "正常";
                        status2 = "呼救";
                        break;
                }
                break;
        }

        // Labels are written after the switch so that a single write covers every branch, hidden
        // buttons included.
        rbStatus.setText(status);
        rbStatus2.setText(status2);
        rbStatus3.setText(status3);

        tvTips.setText(tips);
        tvTips2.setText(tips2);
    }

    /**
     * initEvent and sensor use the views bound here, so binding has to happen before they run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reads conditionBean when editing, because the bean built for an edit is given only bool1 and
     * value1.
     */
    private boolean isDoorSensor() {
        return (subTab == 1033 ? conditionBean.getDeviceId() : deviceBean.getDeviceId()) == 10;
    }

    /**
     * Single handler for every view the binder wires.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_title_record:

                // A visible input row with empty text blocks saving and shows a prompt; hidden
                // rows are not checked.
                if(llInput.getVisibility() == View.VISIBLE && getEditTextStr(etInput).isEmpty()){
                    showToast("请先输入值限制值");
                    return;
                }

                if(llInput2.getVisibility() == View.VISIBLE && getEditTextStr(etInput2).isEmpty()){
                    showToast("请先输入值限制值");
                    return;
                }
                if(llInput.getVisibility() == View.VISIBLE) {
                    // One-input devices store the typed text unchanged as value1.
                    deviceBean.setValue1("" + getEditTextStr(etInput));
                }
                if(llInput2.getVisibility() == View.VISIBLE) {
                    // Two-input devices store both values multiplied by 100, replacing the value1
                    // written just above. Typing 25 and 60 gives value1 "2500" and value2 "6000";
                    // text that is not an integer makes parseInt throw.
                    deviceBean.setValue1("" +  Integer.parseInt(getEditTextStr(etInput)) * 100);
                    deviceBean.setValue2("" +  Integer.parseInt(getEditTextStr(etInput2)) * 100);
                }

                LogHelper.print(deviceBean.toString());
                // Posts deviceBean together with tab, the code 1032 and subTab on the default
                // EventBus before the screen finishes.
                EventBus.getDefault().post(new BaseEventBean(tab, 1032, subTab, deviceBean));

                // The added-item toast appears only for new conditions, not for edits.
                if (subTab != 1033) {
                    showToast(getString(R.string.add_task_item_tip));
                }
                finish();
                break;

            // Status codes: for device 10, rbStatus, rbStatus2 and rbStatus3 write 1, 2 and 3; for
            // other devices, rbStatus and rbStatus2 write 0 and 1.
            case R.id.rb_status:
                SetingRbRightUi(rbStatus,rbStatus2,rbStatus3);
                deviceBean.setValue1(isDoorSensor()?"1":"0");
                break;

            case R.id.rb_status2:
                SetingRbRightUi(rbStatus2,rbStatus,rbStatus3);
                deviceBean.setValue1(isDoorSensor()?"2":"1");
                break;

            case R.id.rb_status3:
                SetingRbRightUi(rbStatus3,rbStatus,rbStatus2);
                deviceBean.setValue1("3");
                break;

            // Comparison codes are below 1, equal 2 and above 3, written into bool1 for the first
            // input row.
            case R.id.rb_above:
                deviceBean.setBool1("3");
                break;

            case R.id.rb_equal:
                deviceBean.setBool1("2");
                break;

            case R.id.rb_below:
                deviceBean.setBool1("1");
                break;

            // The same codes go into bool2 for the second row.
            case R.id.rb_above2:
                deviceBean.setBool2("3");
                break;

            case R.id.rb_equal2:
                deviceBean.setBool2("2");
                break;

            case R.id.rb_below2:
                deviceBean.setBool2("1");
                break;



        }
    }


    /**
     * 设置单选框右边图标的亮与灭
     *
     * @param checkRb 确认的radiobutton
     * @param noCheckRb1 未确认的
     * @param noCheckRb2 未确认的
     */
    private void SetingRbRightUi(RadioButton checkRb, RadioButton noCheckRb1, RadioButton noCheckRb2) {
        // setCompoundDrawables draws a drawable at its bounds as given, so the icon's bounds are
        // set to its minimum size first. Only the right-hand slot of checkRb gets the icon, and
        // all slots of the other two buttons are cleared.
        Drawable checkTrue = getResources().getDrawable(R.drawable.ic_sel_scene);
        checkTrue.setBounds(0, 0, checkTrue.getMinimumWidth(), checkTrue.getMinimumHeight());
        checkRb.setCompoundDrawables(null, null, checkTrue, null);
        noCheckRb1.setCompoundDrawables(null, null, null, null);
        noCheckRb2.setCompoundDrawables(null, null, null, null);
    }

}
