/*
 * A full-width panel pinned to the top of the screen that shows how many devices are selected and
 * closes from its left title icon. onCreate lets touches outside the panel reach the windows
 * behind it, sizes the window to the display width with content height, and sets a white status
 * bar. dismiss puts a transparent status bar back and then notifies the listener's cancel. The
 * status bar is changed only on Android 9 and above, and only the Activity constructor stores the
 * weak activity reference that show and the status bar calls read.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.gyf.barlibrary.ImmersionBar;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.utils.LogHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class TitleLayoutViewDialog extends Dialog {
    private WeakReference<Activity> mActivity;
    ImmersionBar mImmersionBar;
    ImageView ivTitle;
    TextView tvTitle;

    private OnConfirmClickListener mOnConfirmClickListener;


    public TitleLayoutViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Delegates to the theme constructor with a fullscreen style and records the activity, which
     * show needs before it will display anything.
     */
    public TitleLayoutViewDialog(Activity activity, List<RoomDeviceListEntity.BodyBean> list) {
        this(activity, R.style.Dialog_Fullscreen);
        mActivity = new WeakReference<>(activity);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to windows behind it, while
            // FLAG_WATCH_OUTSIDE_TOUCH still delivers them to this window as outside events.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        if (getWindow() != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
        setContentView(R.layout.head_layouts);
        Window window = this.getWindow();
        ImmersionBar(R.color.white, true);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获取对话框当前的参数值
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        LogHelper.print(layoutParams.width);
        // Stretches the window across the full display width and keeps it at the top centre; the
        // changed attributes take effect only when passed back through setAttributes below.
        layoutParams.width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;//可以使用重力来设置对话框的位置

        LogHelper.print(layoutParams.width);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setAttributes(layoutParams);

        init();
    }

    public interface OnConfirmClickListener {
        void cancel();
    }

    private void init() {
        ivTitle = findViewById(R.id.iv_title_left);
        tvTitle = findViewById(R.id.tv_title);
        // Starts at zero; setIvTitle rewrites the count later.
        tvTitle.setText("已经选择0个设备");
        ivTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Takes the selected device count, e.g. 3 gives 已经选择3个设备; ignored before onCreate has found
     * the title view.
     */
    public void setIvTitle(int lists) {
        if (tvTitle != null) {
            tvTitle.setText("已经选择" + lists + "个设备");
        }
    }

    @Override
    public void dismiss() {
        // Status bar is switched back before the window closes, and the listener is told only
        // after.
        ImmersionBar(R.color.transparent, true);
        super.dismiss();
        if (mOnConfirmClickListener != null) {
            mOnConfirmClickListener.cancel();
        }
    }

    public TitleLayoutViewDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @Override
    public void show() {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            ImmersionBar(R.color.white, true);
            super.show();
        }
    }

    /**
     * Below Android 9 nothing changes.
     */
    public void ImmersionBar(@ColorRes int color, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//仅9.0及以上设置状态栏
            ImmersionBar(color, isDark, false);
        }
    }

    /**
     * @param color       状态栏颜色
     * @param isDark      状态栏黑色字体
     * @param isFillRoots 是否fitsSystemWindows
     */
    public void ImmersionBar(@ColorRes int color, boolean isDark, boolean isFillRoots) {
        // Reads mActivity, so the dialog must have been built with the Activity constructor.
        mImmersionBar = ImmersionBar.with(mActivity.get())
                .statusBarColor(color)
                .fitsSystemWindows(isFillRoots)
                .keyboardEnable(true)
                .statusBarDarkFont(isDark);
        mImmersionBar.init();
    }
}
