/*
 * Shows a full-width picker anchored to the bottom of the screen, with one wheel of
 * DeviceIdWithName entries, and returns the chosen entry and its index. initWheel1s styles the
 * wheel, binds it through MyWheelAdapter, and records each reported selection in mMainPosition,
 * which the confirm click reads. Both buttons dismiss the dialog, and only confirm notifies the
 * listener.
 */
package com.evbetra.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.DeviceIdWithName;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * 一级wheel选择对话框
 */

public class OneWheelDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;

    private List<DeviceIdWithName> mSortEntity;

    private WheelView.WheelViewStyle wheelViewStyle;
    private WheelView mainWheelView;

    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Last position reported by the wheel. It stays 0 until the wheel reports a selection, so a
     * confirm before that returns the first entry.
     */
    private int mMainPosition = 0;

    public OneWheelDialog(Context context, List<DeviceIdWithName> entityList) {
        super(context, R.style.Dialog_Base);
        this.mSortEntity = entityList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one);
        Window dialogWindow = this.getWindow();
        // Removes the decor padding so the MATCH_PARENT width set below reaches the window edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//没有边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        TextView confirm = findViewById(R.id.tv_confirm);
        TextView left = findViewById(R.id.tv_left);
        mTvTitle = findViewById(R.id.tv_title);
        initWheel1s();

        confirm.setOnClickListener(this);
        left.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            if (mOnConfirmClickListener != null) {
                // The entity comes from the same list given to the wheel, so the index and the
                // entity match.
                mOnConfirmClickListener.onConfirm(mSortEntity.get(mMainPosition), mMainPosition);
            }
        }
        // Both tv_left and confirm reach this line, so the left button closes the dialog without
        // any callback.
        dismiss();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mOnConfirmClickListener = listener;
    }

    public void show(int selectIndex) {
        // Before the first show the wheel does not exist yet, so the index is skipped on that
        // call. Later calls select it before showing.
        if(mainWheelView != null) {
            mainWheelView.setSelection(selectIndex);
        }
        show();
    }

    public interface OnConfirmClickListener {
        void onConfirm(DeviceIdWithName entity, int position);
    }

    /***
     * 初始化轮盘
     */
    private void initWheel1s() {
        wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.backgroundColor = Color.WHITE;
        wheelViewStyle.textColor = Color.parseColor("#ff676767");
        wheelViewStyle.selectedTextColor = Color.parseColor("#ff0088FB");
        wheelViewStyle.holoBorderColor = Color.parseColor("#ff0088FB");
        wheelViewStyle.selectedTextSize = 16;
        wheelViewStyle.selectedTextZoom = 10f;
        wheelViewStyle.textSize = 12;

        mainWheelView = (WheelView) findViewById(R.id.wheelview);

        //设置WheelView的适配器
        mainWheelView.setWheelAdapter(new MyWheelAdapter(getContext()));
        //皮肤样式
        mainWheelView.setSkin(WheelView.Skin.Holo);
        //装载数据
        mainWheelView.setWheelData(mSortEntity);
        //显示数据显示个数
        mainWheelView.setWheelSize(5);
        //样式风格
        mainWheelView.setStyle(wheelViewStyle);

        mainWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Only this listener updates mMainPosition, which onClick reads.
                mMainPosition = position;
            }
        });
    }
}
