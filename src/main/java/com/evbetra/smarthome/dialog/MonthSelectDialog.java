/*
 * Shows a date picker of up to three wheels, filled with years from 2020 to the current year, the
 * twelve months and thirty-one days, and hands the picked strings to a listener. The constructor's
 * type decides which wheels onCreate hides and which wheels initWheelTime fills. setWheelTime
 * styles and loads each wheel and selects today's position. The views exist only once onCreate
 * runs on the first show, so the text and selection setters store or apply values depending on
 * whether the views exist yet. Confirm notifies any listener and then dismisses.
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
import com.evbetra.smarthome.utils.MyUtils;
import com.evbetra.smarthome.utils.ViewUtile;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthSelectDialog extends Dialog {

    /**
     * Despite the parameter names, the three strings come from the year, month and day wheels, in
     * that order.
     */
    public interface OnConfirmClickListener {
        void onConfirm(String hour,String minute,String second);
        void onDismiss();
    }

    /**
     * Chooses the layout: 0 shows only the day wheel, 1 shows year and month, 3 and 4 show month
     * and day, and any other value shows all three. The two shorter constructors never set it, so
     * it is 0 there.
     */
    private int type;
    /**
     * Held weakly so the dialog does not keep the activity reachable; every use checks get() for
     * null first.
     */
    private WeakReference<Activity> mActivity;

    private TextView tv_content, mTv_confirm;
    private CharSequence content;
    private String confirm;
    private MonthSelectDialog.OnConfirmClickListener mOnConfirmClickListener;

    WheelView vWheelHour;
    WheelView vWheelMinute;
    WheelView vWheelSecond;

    /**
     * Zero-based wheel positions for today: the year offset from 2020, the month and the day of
     * the month.
     */
    int indexHour, indexMinute, indexSecond;

    public MonthSelectDialog(Activity activity, CharSequence content) {
        super(activity, R.style.Dialog_Base);
        this.mActivity = new WeakReference<Activity>(activity);
        this.content = content;
    }

    public MonthSelectDialog(Activity activity, CharSequence content,String confirm) {
        super(activity, R.style.Dialog_Base);
        this.mActivity = new WeakReference<Activity>(activity);
        this.content = content;
        this.confirm = confirm;
    }

    public MonthSelectDialog(Activity activity, CharSequence content,String confirm,int type) {
        super(activity, R.style.Dialog_Base);
        this.mActivity = new WeakReference<Activity>(activity);
        this.content = content;
        this.confirm = confirm;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time);


        vWheelHour = findViewById(R.id.wheel_hour);
        vWheelMinute = findViewById(R.id.wheel_minute);
        vWheelSecond = findViewById(R.id.wheel_second);

        // If the activity is already gone, the indices stay 0 and each wheel is given position 0.
        if(mActivity.get() != null) {
            Calendar calendar = Calendar.getInstance();
            // Matches createHours, whose entry i is 2020 + i. With the year four past 2020 this
            // gives index 4, the last of five entries.
            indexHour = calendar.get(Calendar.YEAR) - 2020;
            // Calendar.MONTH is already zero-based, so month one lines up with "01" at index 0 of
            // createMinutes.
            indexMinute = calendar.get(Calendar.MONTH);
            // DAY_OF_MONTH starts at 1, so subtracting one maps day 1 to "01" at index 0 of
            // createDays.
            indexSecond = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        }
        if(type == 0) {
            vWheelMinute.setVisibility(View.GONE);
            vWheelHour.setVisibility(View.GONE);
        } else if(type == 1) {
            vWheelSecond.setVisibility(View.GONE);
        } else if(type == 3 || type == 4) {
            vWheelHour.setVisibility(View.GONE);
        }

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(content);
        mTv_confirm = (TextView) findViewById(R.id.tv_confirm);
        // A confirm label passed to the constructor is applied here, because the view did not
        // exist when the label was stored.
        if (confirm != null) {
            setTextconfirm(confirm);
        }
        mTv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    // The casts rely on the wheels holding the String lists built by createHours,
                    // createMinutes and createDays.
                    mOnConfirmClickListener.onConfirm((String) vWheelHour.getSelectionItem(),
                            (String) vWheelMinute.getSelectionItem(),
                            (String) vWheelSecond.getSelectionItem());
                }
                dismiss();
            }
        });

        // Runs after the visibility choices above and branches on the same type.
        initWheelTime();

    }

    /**
     * Can be called before show: the text is kept in confirm and applied by onCreate.
     */
    public void setTextconfirm(String confirm) {
        this.confirm = confirm;
        if (mTv_confirm != null) {
            mTv_confirm.setText(confirm);
        }
    }

    /**
     * Does nothing until onCreate has found the wheels. After that, the index given here replaces
     * today's position set by setWheelTime. The minute and second setters below follow the same
     * rule.
     */
    public void setWheelSelectionIndexHour(int maxVelocityMeage) {
        if(vWheelHour != null) {
            vWheelHour.setSelection(maxVelocityMeage);
        }
    }

    public void setWheelSelectionIndexMinute(int maxVelocityMeage) {
        if(vWheelMinute != null) {
            vWheelMinute.setSelection(maxVelocityMeage);
        }
    }

    public void setWheelSelectionIndexSecond(int maxVelocityMeage) {
        if(vWheelSecond != null) {
            vWheelSecond.setSelection(maxVelocityMeage);
        }
    }

    public MonthSelectDialog setOnConfirmClickListener(MonthSelectDialog.OnConfirmClickListener l) {
        this.mOnConfirmClickListener = l;
        return this;
    }
    /**
     * Before onCreate only the field is updated, and onCreate later shows it in tv_content.
     */
    public void setContent(CharSequence content) {
        this.content = content;
        if(tv_content != null) {
            tv_content.setText(content);
        }
    }

    @Override
    public void show() {
       // Shows only while the activity is still referenced and not finishing, since adding a
       // dialog window for a finishing activity can fail; otherwise the call does nothing.
       if(null != mActivity && null != mActivity.get()) {
           if (!mActivity.get().isFinishing()) {
               super.show();
           }
       }
    }

    /***
     * 初始化轮盘
     */
    private void initWheelTime() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#FF000000");
        // Without a live activity, the border colour keeps the style's default.
        if(null != mActivity && null != mActivity.get()) {
            style.holoBorderColor = mActivity.get().getResources().getColor(R.color.divider);
        }
        style.textColor = Color.GRAY;
        style.selectedTextSize = 20;

        // Type 1 fills year and month, and type 3 fills month and day. Every other type, 0 and 4
        // included, fills all three wheels, even the ones hidden in onCreate.
        if(type == 1) {//年月
            setWheelTime(style, vWheelHour, "年",createHours(), indexHour);
            setWheelTime(style, vWheelMinute, "月",createMinutes(), indexMinute);
        } else if(type == 3) {//月日
            setWheelTime(style, vWheelMinute, "月",createMinutes(), indexMinute);
            setWheelTime(style, vWheelSecond, "日",createDays(), indexSecond);
        } else {
            setWheelTime(style, vWheelHour, "年",createHours(), indexHour);
            setWheelTime(style, vWheelMinute, "月",createMinutes(), indexMinute);
            setWheelTime(style, vWheelSecond, "日",createDays(), indexSecond);
        }

    }

    /***
     * 添加样式
     * @param style
     * @param wheelView
     * @param extraText 单位
     * @param list
     */
    private void setWheelTime(WheelView.WheelViewStyle style, WheelView wheelView, String extraText, List<String> list, int Index) {
        //设置WheelView的滚动内容
        wheelView.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        //皮肤样式
        wheelView.setSkin(WheelView.Skin.Holo);
        //样式风格
        wheelView.setStyle(style);
        //显示数据显示个数
        wheelView.setWheelSize(5);
        //设置内边距
        if(type==0) {
            // Only type 0, where the day wheel stands alone, gets 100 dp of left padding and 72 dp
            // of right padding through ViewUtile.dipTopx.
            wheelView.setPadding(ViewUtile.dipTopx(MyApplication.getAppContext(), 100), 0, ViewUtile.dipTopx(MyApplication.getAppContext(), 72), 0);
        }
        wheelView.setExtraText(extraText,
                Color.parseColor("#FF000000"), 30, 70);
        //装载数据
        wheelView.setWheelData(list);
        // Applied last, after the list is loaded, so Index points into list.
        wheelView.setSelection(Index);
    }

    private ArrayList<String> createHours() {
        // Takes the year from MyUtils with the yyyy pattern. The loop then runs from 2020 through
        // that year, so three years past 2020 gives four entries.
        String formatDateTime = MyUtils.getFormatDateTime(System.currentTimeMillis(), "yyyy");
        int parseInt = Integer.parseInt(formatDateTime);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= parseInt - 2020; i++) {
            list.add((i + 2020) + "");
        }
        return list;
    }

    private ArrayList<String> createMinutes() {
        ArrayList<String> list = new ArrayList<>();
        // Produces "01" through "12", padded to two digits like the day labels.
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add("" + i);
            }
        }
        return list;
    }

    /**
     * Always thirty-one two-digit entries, "01" through "31".
     */
    private ArrayList<String> createDays() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i < 32; i++) {
            list.add(i < 10 ? "0" + i : "" + i);
        }
        return list;
    }

}
