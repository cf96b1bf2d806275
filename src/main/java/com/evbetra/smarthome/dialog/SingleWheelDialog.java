/*
 * Presents a list on a styled wheel and returns the chosen entry. The wheel's selection callback
 * keeps position current, and the confirm tap reads items at that index, so the reported item and
 * index always agree. Both confirm and the left button dismiss, but only confirm reports, and only
 * when a listener exists and the list is not empty.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * Bottom single-wheel picker with a title, over any item type (shown with toString). Confirm
 * reports the selected item and its index. Same layout as OneWheelDialog.
 */
public class SingleWheelDialog<T> extends Dialog implements View.OnClickListener {
    private String title;
    private List<T> items;
    /**
     * Index of the wheel's current item; it starts at 0, so confirming without scrolling returns
     * the first item, and it keeps its value if the same dialog is shown again.
     */
    private int position = 0;
    private OnConfirmClickListener<T> mOnConfirmClickListener;

    public interface OnConfirmClickListener<T> {
        void onConfirm(T item, int position);
    }

    public SingleWheelDialog(Activity activity, String title, List<T> items) {
        super(activity, R.style.Dialog_Base);
        this.title = title;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(lp);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_left).setOnClickListener(this);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = Color.parseColor("#ff676767");
        style.selectedTextColor = Color.parseColor("#ff0088FB");
        style.holoBorderColor = Color.parseColor("#ff0088FB");
        style.selectedTextSize = 16;
        style.textSize = 12;
        WheelView wheelView = (WheelView) findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(new ArrayWheelAdapter<T>(getContext()));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelData(items);
        wheelView.setWheelSize(5);
        wheelView.setStyle(style);
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Qualified because the parameter hides the field; without it the assignment would
                // change only the parameter.
                SingleWheelDialog.this.position = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The isEmpty check keeps items.get(0) from throwing when an empty list was passed and
        // confirm is tapped.
        if (v.getId() == R.id.tv_confirm && mOnConfirmClickListener != null && !items.isEmpty()) {
            mOnConfirmClickListener.onConfirm(items.get(position), position);
        }
        // Runs for both wired buttons, so tapping tv_left also closes the dialog.
        dismiss();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener<T> listener) {
        mOnConfirmClickListener = listener;
    }
}
