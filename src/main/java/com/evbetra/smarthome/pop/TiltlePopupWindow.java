/*
 * Shows a small popup menu with three quality choices ("高清", "标清", "普通"), each forwarding its
 * click to one callback of a listener and then closing the popup. The constructor inflates the
 * layout and wires all listeners, while show() dims the whole activity window before placing the
 * popup. The dismiss listener set in the constructor puts the window alpha back to 1, so the
 * dimming only appears when the popup is opened through show().
 */
package com.evbetra.smarthome.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evbetra.smarthome.R;

public class TiltlePopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "SexPopupWindow";
    private final Activity mActivity;
    private final TextView mTvMan;
    private final TextView mTvWoman;
    private final TextView mTvPush;

    /**
     * Clicks read the field when they happen, so a listener set here, or null, takes effect on the
     * next click.
     */
    public void setTiltlePopupListener(TiltlePopupListener tiltlePopupListener) {
        this.tiltlePopupListener = tiltlePopupListener;
    }

    private TiltlePopupListener tiltlePopupListener;


    public TiltlePopupWindow(Activity activity, TiltlePopupListener tiltlePopupListener) {
        // The final true makes the popup focusable, so a touch outside it or the back key closes
        // it.
        super(LayoutInflater.from(activity).inflate(R.layout.pw_title_dialog, null, false),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 点击其他区域，可以取消掉PopupWindow
        setTouchable(true);
        // A fully transparent color, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.pw_slide);
        this.tiltlePopupListener = tiltlePopupListener;
        mActivity = activity;


        mTvMan = (TextView) getContentView().findViewById(R.id.tv_pw_add);
        mTvWoman = (TextView) getContentView().findViewById(R.id.tv_pw_create);
        mTvPush = (TextView) getContentView().findViewById(R.id.tv_pw_push);
        mTvMan.setText("高清");
        mTvWoman.setText("标清");
        mTvPush.setText("普通");

        // "高清" maps to onAddClick, "标清" to onCreateClick and "普通" to onPushClick.
        mTvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TiltlePopupWindow.this.tiltlePopupListener != null) {
                    TiltlePopupWindow.this.tiltlePopupListener.onAddClick();
                }
                // Dismissing after the callback runs the dismiss listener, which restores
                // brightness.
                dismiss();
            }
        });
        mTvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TiltlePopupWindow.this.tiltlePopupListener != null) {
                    TiltlePopupWindow.this.tiltlePopupListener.onCreateClick();
                }
                dismiss();
            }
        });
        mTvPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TiltlePopupWindow.this.tiltlePopupListener != null) {
                    TiltlePopupWindow.this.tiltlePopupListener.onPushClick();
                }
                dismiss();
            }
        });
        //关闭PopupWindow时，恢复整体亮度
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets alpha to 1, undoing the 0.6 applied in show(), on the activity's own
                // window.
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Only type 1 uses anchor, xoff and yoff; for example show(v, 2, 10, 10) ignores v and both
     * offsets, placing the popup at the window's bottom-end 60 px above the edge.
     */
    public void show(View anchor, int type, int xoff, int yoff) {
        //显示PopupWindow时，整体（含状态栏）变暗
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        mActivity.getWindow().setAttributes(lp);
        if (type == 1) {
            // 相对View的左下角显示
            showAsDropDown(anchor, xoff, yoff);
        } else {
            //显示在窗口右下角
            showAtLocation(mActivity.getWindow().getDecorView(),
                    Gravity.END | Gravity.BOTTOM, 0, 60);
        }
    }

    /**
     * Each callback fires at most once per open, since every option dismisses the popup.
     */
    public interface TiltlePopupListener {
        void onPushClick();

        void onCreateClick();

        void onAddClick();
    }
}
