/*
 * A confirmation dialog showing a content text, an optional tip line, a confirm button and an
 * optional cancel button, reporting the choice through OnConfirmClickListener. Confirm calls
 * onConfirm and then dismisses; cancel dismisses first and then calls onDismiss. Label and
 * visibility setters store their value and update the view only if onCreate has run, so values set
 * before the first show are applied by onCreate. show only proceeds while the activity is still
 * referenced and not finishing.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evbetra.smarthome.R;

import java.lang.ref.WeakReference;

/**
 * create an instance to show an alert dialog
 */
public class TipConfirmDialog extends Dialog {
    private CharSequence content;
    /**
     * Button labels; when null, onCreate leaves the layout's own text.
     */
    private String confirm, cancal;

    private TextView tv_content, tv_tip, tv_cancel;
    private TextView mTv_confirm;
    private WeakReference<Activity> mActivity;

    private OnConfirmClickListener mOnConfirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirm();

        void onDismiss();
    }

    public TipConfirmDialog(Activity activity, CharSequence content) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.content = content;
    }

    public TipConfirmDialog(Activity activity, CharSequence content, String confirm, String cancal) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.content = content;
        this.confirm = confirm;
        this.cancal = cancal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_tip);

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        tv_content.setText(content);
        mTv_confirm = (TextView) findViewById(R.id.tv_confirm);
        if (confirm != null) {
            setTextconfirm(confirm);
        }
        mTv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm();
                }
                dismiss();
            }
        });

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        if (cancal != null) {
            setTextCancel(cancal);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onDismiss();
                }
            }
        });
        // Applies a hasCancelBtn choice made before the views existed.
        tv_cancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
    }

    public void setTextCancel(String cancal) {
        this.cancal = cancal;
        if (tv_cancel != null) {
            tv_cancel.setText(cancal);
        }
    }

    public void setTextconfirm(String confirm) {
        this.confirm = confirm;
        if (mTv_confirm != null) {
            mTv_confirm.setText(confirm);
        }
    }

    /**
     * Defaults to showing the cancel button; as an instance field it is initialised before
     * onCreate reads it even though it is declared further down.
     */
    private boolean hasCancel = true;

    public TipConfirmDialog hasCancelBtn(boolean has) {
        hasCancel = has;
        if (tv_cancel != null) {
            tv_cancel.setVisibility(has ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public TipConfirmDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }


    public void setContent(CharSequence content) {
        this.content = content;
        if (tv_content != null)
            tv_content.setText(content);
    }

    /**
     * Unlike setContent, the tip text is not stored, so calling this before the dialog is created
     * has no effect.
     */
    public void setTvTip(CharSequence content) {
        if (tv_tip != null) {
            tv_tip.setText(content);
        }
    }

    /**
     * Also applied only to an existing view; gravity set before onCreate is not kept.
     */
    public void setGravity(int mode) {
        if (tv_content != null) {
            tv_content.setGravity(mode);
        }
    }

    @Override
    public void show() {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            super.show();
        }
    }

}
