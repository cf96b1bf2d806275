/*
 * Collects a schedule condition from the user and posts it over EventBus before closing. The
 * intent extra control_type picks the mode: 7 builds a list of hour, minute, chosen weekdays and a
 * weekday bitmask; 1026 stores a single time in the first weekday entry; 1027 takes begin and end
 * times from a TimeSelectDialog. The hour, AM/PM and minute wheels feed hourOfDay. Each weekday
 * checkbox both flips a bit of workMode and decides whether the complete button is shown. Tapping
 * complete calls onViewClicked, which posts the event and finishes, and sub_control_type 1033 tags
 * the 1026 and 1027 events with a third ID.
 */
package com.evbetra.smarthome.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.TimeSelectDialog;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.TimeBean;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingTimeActivity extends BaseActivity {


    WheelView vWheelHour;
    WheelView vWheelMinute;
    RecyclerView rvWeek;
    TextView tvTitle;
    TextView tvTitleRecord;


    private BaseQuickAdapter<TimeBean, BaseViewHolder> weekAdapter;
    /**
     * Mode from the control_type extra. It stays 0 if the extra is absent, in which case the
     * complete tap only finishes.
     */
    private int tab = 0;
    private BaseQuickAdapter<DeviceListEntity.BodyBean, BaseViewHolder> deviceAdapter;
    /**
     * Seven entries, with Monday at index 0 through Sunday at 6. Index 0 also holds the hour and
     * minute values for modes 1026 and 1027.
     */
    private List<TimeBean> timeBean;
    /**
     * Bitmask of checked weekdays, with bit n for adapter position n. It starts at 0 and is
     * toggled on each click.
     */
    private int workMode;
    TextView tvBeginTime;
    TextView tvEndTime;

    /**
     * ID of the last clicked view, read by the dialog's confirm callback to know whether a begin
     * or end time was picked.
     */
    private int viewId;
    RelativeLayout rlPeriod;
    private TimeSelectDialog timeSelectDialog;
    LinearLayout llTime;
    WheelView wheelDay;
    private int subTab;

    @Override
    public void initEvent() {
        super.initEvent();
        tab = getIntent().getIntExtra("control_type", 0);
        subTab = getIntent().getIntExtra("sub_control_type", 0);

        // The begin/end row shows only in mode 1027, and time() hides the wheel block in that same
        // mode, so each mode offers one way to enter a time.
        rlPeriod.setVisibility(tab != 1027 ? View.GONE : View.VISIBLE);
        time();
    }

    private void time() {


        llTime.setVisibility(tab == 1027 ? View.GONE : View.VISIBLE);
        rvWeek.setVisibility(View.VISIBLE);

        initWheelTime();
        tvTitle.setText(R.string.setting_time);
        // Complete stays hidden until a weekday checkbox is ticked, in every mode.
        tvTitleRecord.setVisibility(View.GONE);
        tvTitleRecord.setText(R.string.complete);

        timeBean = new ArrayList<>();
        timeBean.add(new TimeBean("一", 1, false));
        timeBean.add(new TimeBean("二", 2, false));
        timeBean.add(new TimeBean("三", 3, false));
        timeBean.add(new TimeBean("四", 4, false));
        timeBean.add(new TimeBean("五", 5, false));
        timeBean.add(new TimeBean("六", 6, false));
        timeBean.add(new TimeBean("日", 7, false));

        initDialog();

        weekAdapter = new BaseQuickAdapter<TimeBean, BaseViewHolder>(R.layout.item_hour, timeBean) {
            @Override
            protected void convert(BaseViewHolder helper, TimeBean item) {
                helper.setText(R.id.cb_select, item.getWeek()).getView(R.id.cb_select).setOnClickListener(v -> {
                    CheckBox cbSelect = (CheckBox) helper.getView(R.id.cb_select);
                    // The bean's flag follows the checkbox, but the bit below is flipped on every
                    // click regardless of the checkbox state.
                    item.setSelect(cbSelect.isChecked());

                    // 每个星期对应 workMode 的一位
                    if ((workMode >> helper.getAdapterPosition() & 1) == 1) {
                        // Example: with workMode 5 (一 and 三), a tap on 三 at position 2 finds bit 2
                        // set, so 5 - 4 = 1 leaves only 一.
                        workMode = workMode - (1 << helper.getAdapterPosition());
                    } else {
                        workMode = workMode + (1 << helper.getAdapterPosition());
                    }


                    boolean isChecked = cbSelect.isChecked();
                    // This item's flag is already updated, so an uncheck returns early while any
                    // other day is still selected, leaving complete visible. Only when no day
                    // remains selected does the code fall through and hide it. A check always
                    // shows it.
                    if (timeBean != null && timeBean.size() > 0 && !cbSelect.isChecked()) {
                        for (int i = 0; i < timeBean.size(); i++) {
                            if (timeBean.get(i).isSelect()) {
                                return;
                            }
                        }
                    }
                    tvTitleRecord.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                });

            }
        };
        // Seven columns put the whole week on one row.
        rvWeek.setLayoutManager(new GridLayoutManager(this, 7));
        rvWeek.setAdapter(weekAdapter);


    }

    private void initWheelTime() {
        vWheelHour.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        vWheelHour.setSkin(WheelView.Skin.Holo); // Holo皮肤
        vWheelHour.setWheelData(createHours());  // 数据集合

        // One style object is shared by all three wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = getResources().getColor(R.color.black);
        style.holoBorderColor = getResources().getColor(R.color.divider);
        style.textColor = Color.GRAY;
        style.selectedTextSize = 20;
        vWheelHour.setLoop(true);
        vWheelHour.setStyle(style);
        vWheelHour.setWheelSize(5);

        wheelDay.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        wheelDay.setSkin(WheelView.Skin.Holo); // Holo皮肤
        wheelDay.setWheelData(createDay());  // 数据集合
        wheelDay.setStyle(style);
        wheelDay.setWheelSize(5);
        // The AM/PM wheel does not wrap and starts at position 0, so hourOfDay treats an untouched
        // screen as AM.
        wheelDay.setLoop(false);
        wheelDay.setSelection(0);

        vWheelMinute.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        vWheelMinute.setSkin(WheelView.Skin.Holo); // Holo皮肤
        vWheelMinute.setWheelData(createMinutes());  // 数据集合
        vWheelMinute.setStyle(style);
        vWheelMinute.setWheelSize(5);
        vWheelMinute.setLoop(true);

    }

    private ArrayList<String> createHours() {
        ArrayList<String> list = new ArrayList<>();
        // Produces the twelve strings "01" to "12", zero-padded to two characters so hourOfDay can
        // parse them and AM hours keep the padded form.
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + (i));
            }
        }
        return list;
    }

    private ArrayList<String> createMinutes() {
        ArrayList<String> list = new ArrayList<>();
        // Produces "00" to "59", and the selected string is sent as is for the minute.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + (i));
            }
        }
        return list;
    }

    /**
     * Position 0 (上午) means the hour is used as shown. Position 1 (下午) makes hourOfDay add 12.
     */
    private ArrayList<String> createDay() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("上午");
        list.add("下午");
        return list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the view fields through the generated SettingTimeActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public int setView() {
        return R.layout.activity_setting_time;
    }


    public void onViewClicked(View view) {
        // Saved before the switch so the dialog opened below knows which text view its result
        // belongs to.
        viewId = view.getId();

        switch (view.getId()) {
            case R.id.tv_begin_time:
            case R.id.tv_end_time:
                timeSelectDialog.show();
                break;
            case R.id.tv_title_record:
                if (tab == 7) {
                    //定时条件：小时、分钟、所选星期
                    ArrayList<String> data = new ArrayList<>();

                    // Order in data is hour, minute, each checked weekday label from Monday on,
                    // then workMode last. Example: 3 PM, minute 05, with 一 and 三 checked gives
                    // ["15", "05", "一", "三", "5"].
                    data.add(hourOfDay());
                    data.add((String) vWheelMinute.getSelectionItem());
                    if (timeBean != null && timeBean.size() > 0) {
                        for (int i = 0; i < timeBean.size(); i++) {
                            if (timeBean.get(i).isSelect()) {
                                data.add(timeBean.get(i).getWeek());
                            }
                        }
                    }
                    for (int i = 0; i < data.size(); i++) {
                        // The log runs before workMode is appended, so it lists only the first
                        // part.
                        Log.e("TAG", "onViewClicked: +" + data.get(i));
                    }
                    data.add(workMode + "");
                    EventBus.getDefault().post(new BaseEventBean(1010, data));
                } else if (tab == 1026) {
                    //时间点条件
                    if (timeBean != null && timeBean.size() > 0) {
                        // The chosen time is stored in the Monday entry, and the whole seven-entry
                        // list is posted with the weekday flags as checked.
                        timeBean.get(0).setHour(hourOfDay());
                        timeBean.get(0).setMin((String) vWheelMinute.getSelectionItem());
                        if (subTab==1033){
                            BaseEventBean data = new BaseEventBean(1026, timeBean);
                            data.setThirdId(1033);
                            EventBus.getDefault().post(data);
                        }else {
                            EventBus.getDefault().post(new BaseEventBean(1026, timeBean));
                        }

                        showToast("添加或修改时间点条件成功");
                    }
                } else if (tab == 1027) {
                    //时间段条件
                    if (getTextViewStr(tvBeginTime).isEmpty() || getTextViewStr(tvEndTime).isEmpty()) {
                        showToast("请先选择开始时间/结束时间");
                        return;
                    }
                    if (subTab==1033){
                        BaseEventBean data = new BaseEventBean(1027, timeBean);
                        data.setThirdId(1033);
                        EventBus.getDefault().post(data);
                    }else {
                        EventBus.getDefault().post(new BaseEventBean(1027, timeBean));
                    }

                    showToast("添加或修改时间断条件成功");
                }
                // Reached in every mode except the early return above, including an unrecognised
                // tab.
                finish();
                break;

        }
    }

    /**
     * The hour and AM/PM wheels on the 24-hour clock. Safe to parse because every hour item is
     * numeric. Examples: "03" on PM becomes 15, and "12" on PM stays 12. AM gives the wheel string
     * itself, so an AM hour keeps its leading zero ("03"), except that "12" on AM becomes "00".
     */
    private String hourOfDay() {
        int hour = Integer.parseInt((String) vWheelHour.getSelectionItem());

        if (wheelDay.getCurrentPosition() == 0) {
            return hour == 12 ? "00" : (String) vWheelHour.getSelectionItem();
        }
        if (hour != 12) {
            hour = hour + 12;
        }
        return hour + "";
    }

    private void initDialog() {

        // Created once per screen and reused for both begin and end picks.
        timeSelectDialog = new TimeSelectDialog(this, "选择时间", "确定", 1);

        timeSelectDialog.setOnConfirmClickListener(new TimeSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String hour, String minute, String timeFrame) {
                //接收时间的地方

                if (viewId == R.id.tv_begin_time) {
                    // Begin and end share the Monday entry as separate hour/minute pairs, and
                    // picking again overwrites the earlier value.
                    timeBean.get(0).setHour(hour);
                    timeBean.get(0).setMin(minute);
                    tvBeginTime.setText(timeBean.get(0).getHour() + ":" + timeBean.get(0).getMin());
                } else if (viewId == R.id.tv_end_time) {
                    timeBean.get(0).setEndHour(hour);
                    timeBean.get(0).setEndMin(minute);
                    tvEndTime.setText(timeBean.get(0).getEndHour() + ":" + timeBean.get(0).getEndMin());
                }

            }


            @Override
            public void onDismiss() {

            }
        });

    }
}
