/*
 * A dialog that lets the user pick a time on up to three looping wheels (hours, minutes, seconds)
 * and hands the picked strings to a listener when the confirm text is tapped. The mode in type,
 * fixed at construction, decides two things: which wheels onCreate hides, and which lists
 * initWheelTime loads into the visible ones. Every filled wheel starts at the current clock value,
 * clamped to its list. Text and selection setters only touch views once onCreate has created them,
 * and show only proceeds while the owning activity is still referenced and not finishing.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evbetra.smarthome.MyApplication;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.utils.ViewUtile;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * time 专用选择器
 */
public class TimeSelectDialog extends Dialog {

    WheelView vWheelHour;
    WheelView vWheelMinute;
    WheelView vWheelSecond;

    /**
     * Starting positions for the wheels, filled from the current clock in onCreate; they stay 0 if
     * the activity reference has already been cleared.
     */
    int indexHour;
    int indexMinute;
    int indexSecond;
    private CharSequence content;
    private String confirm;
    private TextView tv_content;
    private TextView mTv_confirm;
    /**
     * Held weakly so the dialog does not keep the activity alive; show and initWheelTime check it
     * before use.
     */
    private WeakReference<Activity> mActivity;

    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Modes handled below: 0 shows only seconds 00–30, 1 hours and minutes, 3 minutes and seconds,
     * 4 minutes 00–03 and seconds; any other value, such as 2, fills all three wheels.
     */
    private int type;//（0：30秒，1，小时+分钟,3 分钟+秒，4 四分钟+秒）默认0

    public interface OnConfirmClickListener {
        /**
         * Receives the current selection of each of the three wheels, always in hour, minute,
         * second order.
         */
        void onConfirm(String itemHou, String itemMin, String secMins);

        void onDismiss();
    }

    public TimeSelectDialog(Activity activity, CharSequence content) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.content = content;
    }

    public TimeSelectDialog(Activity activity, CharSequence content, String confirm) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.content = content;
        this.confirm = confirm;
    }

    public TimeSelectDialog(Activity activity, CharSequence content, String confirm, int btype) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.content = content;
        this.confirm = confirm;
        this.type = btype;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time);

        vWheelHour = (WheelView) findViewById(R.id.wheel_hour);
        vWheelMinute = (WheelView) findViewById(R.id.wheel_minute);
        vWheelSecond = (WheelView) findViewById(R.id.wheel_second);

        // Current time seeds the initial selection, e.g. 14:07:45 gives indexes 14, 7 and 45.
        if (mActivity.get() != null) {
            Calendar cal = Calendar.getInstance();
            indexHour = cal.get(Calendar.HOUR_OF_DAY);
            indexMinute = cal.get(Calendar.MINUTE);
            indexSecond = cal.get(Calendar.SECOND);
        }

        if (type == 0) {
            vWheelMinute.setVisibility(View.GONE);
            vWheelHour.setVisibility(View.GONE);
        } else if (type == 1) {
            vWheelSecond.setVisibility(View.GONE);
        } else if (type == 3 || type == 4) {
            vWheelHour.setVisibility(View.GONE);
        }

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(content);
        mTv_confirm = (TextView) findViewById(R.id.tv_confirm);
        // A null confirm keeps whatever text the layout defines.
        if (confirm != null) {
            setTextconfirm(confirm);
        }
        mTv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm((String) vWheelHour.getSelectionItem(), (String) vWheelMinute.getSelectionItem(), (String) vWheelSecond.getSelectionItem());
                }
                // The dialog closes after every confirm tap, whether or not a listener is set.
                dismiss();
            }
        });
        // Loads data only into the wheels the mode keeps visible.
        initWheelTime();
    }

    public void setTextconfirm(String confirm) {
        this.confirm = confirm;
        if (mTv_confirm != null) {
            mTv_confirm.setText(confirm);
        }
    }

    /**
     * Has effect only after onCreate has looked up the wheels; a call before the first show is
     * dropped, and onCreate then selects the current time instead.
     */
    public void setWheelSelectionIndexHour(int pos) {
        if (vWheelHour != null) {
            vWheelHour.setSelection(pos);
        }
    }

    public void setWheelSelectionIndexMinute(int pos) {
        if (vWheelMinute != null) {
            vWheelMinute.setSelection(pos);
        }
    }

    public void setWheelSelectionIndexSecond(int pos) {
        if (vWheelSecond != null) {
            vWheelSecond.setSelection(pos);
        }
    }

    public TimeSelectDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }


    public void setContent(CharSequence content) {
        this.content = content;
        if (tv_content != null)
            tv_content.setText(content);
    }

    @Override
    public void show() {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            super.show();
        }
    }


    private void initWheelTime() {
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.parseColor("#FF000000");
        if (mActivity != null && mActivity.get() != null) {
            wheelViewStyle.holoBorderColor = mActivity.get().getResources().getColor(R.color.divider);
        }
        wheelViewStyle.textColor = Color.GRAY;
        wheelViewStyle.selectedTextSize = 20;

        if (type == 0) {//30秒
            setWheelTime(wheelViewStyle, vWheelSecond, "秒", create30(), indexSecond);
        } else if (type == 1) {//小时+分钟
            setWheelTime(wheelViewStyle, vWheelHour, "时", createHours(), indexHour);
            setWheelTime(wheelViewStyle, vWheelMinute, "分", createMinutes(), indexMinute);
        } else if (type == 3) {//分钟+秒
            setWheelTime(wheelViewStyle, vWheelMinute, "分", createMinutes(), indexMinute);
            setWheelTime(wheelViewStyle, vWheelSecond, "秒", createMinutes(), indexSecond);
        } else if (type == 4) {//四分钟+秒
            setWheelTime(wheelViewStyle, vWheelMinute, "分", createMinutes4(), indexMinute);
            setWheelTime(wheelViewStyle, vWheelSecond, "秒", createMinutes(), indexSecond);
        } else {//默认小时+分钟+秒
            setWheelTime(wheelViewStyle, vWheelHour, "时", createHours(), indexHour);
            setWheelTime(wheelViewStyle, vWheelMinute, "分", createMinutes(), indexMinute);
            setWheelTime(wheelViewStyle, vWheelSecond, "秒", createMinutes(), indexSecond);
        }
    }


    /**
     * Configures one wheel with the shared style, Holo skin, five visible rows and looping,
     * appends the unit label, loads the list and selects index clamped to the last item; in mode 0
     * with second 45 and a 31-item list, min(45, 30) selects "30".
     */
    private void setWheelTime(WheelView.WheelViewStyle wheelViewStyle, WheelView v, String text, List<String> list, int index) {
        v.setWheelAdapter(new ArrayWheelAdapter(getContext())); // 文本数据源
        v.setSkin(WheelView.Skin.Holo); // Holo皮肤
        v.setStyle(wheelViewStyle);
        v.setWheelSize(5);
        v.setLoop(true);
        // In the seconds-only mode the single wheel gets 100 and 72, passed through
        // ViewUtile.dipTopx, as left and right padding.
        if (type == 0) {
            v.setPadding(ViewUtile.dipTopx(MyApplication.getAppContext(), 100), 0, ViewUtile.dipTopx(MyApplication.getAppContext(), 72), 0);
        }
        v.setExtraText(text, Color.parseColor("#FF000000"), 30, 70);
        v.setWheelData(list);  // 数据集合
        v.setSelection(Math.min(index, list.size() - 1));
    }


    /**
     * Builds "00" to "23", zero-padding values below 10 so every entry has two digits, e.g. 7
     * becomes "07".
     */
    private ArrayList<String> createHours() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10)
                list.add("0" + i);
            else
                list.add(i + "");
        }
        return list;
    }

    private ArrayList<String> createMinutes() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                list.add("0" + i);
            else
                list.add(i + "");
        }
        return list;
    }

    /**
     * Inclusive bound gives 31 entries, "00" to "30".
     */
    private ArrayList<String> create30() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 30; i++) {
            if (i < 10)
                list.add("0" + i);
            else
                list.add(i + "");
        }
        return list;
    }


    /**
     * Only "00" to "03"; a current minute of 17 is clamped by setWheelTime to index 3, the last
     * entry.
     */
    private ArrayList<String> createMinutes4() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (i < 10)
                list.add("0" + i);
            else
                list.add(i + "");
        }
        return list;
    }

}
