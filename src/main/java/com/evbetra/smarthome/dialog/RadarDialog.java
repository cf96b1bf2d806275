/*
 * Shows a message dialog with confirm and cancel buttons and reports the user's choice through
 * OnConfirmClickListener. Text and cancel-button visibility set before the dialog is created are
 * kept in fields and applied in onCreate; after that, the setters update the views directly. When
 * countTimer is true, show starts a 60-second countdown on the confirm button, which confirms and
 * closes the dialog when it runs out. Any close that goes through dismiss cancels that countdown.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.evbetra.smarthome.R;

public class RadarDialog extends Dialog {
    private Activity mActivity;
    private CharSequence content;
    /**
     * Defaults to true, so the cancel button stays visible unless hasCancelBtn(false) is called.
     */
    private boolean hasCancel = true;
    private String confirm;
    private String cancal;
    /**
     * Set only by the five-argument constructor. show reads it to decide whether to start the
     * automatic countdown.
     */
    private boolean countTimer;

    private TextView tv_content;
    private TextView tv_cancel;
    private TextView mTv_confirm;
    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * Stays null until codeWait runs, which is why dismiss checks for null before cancelling.
     */
    private CountDownTimer countDownTimer;

    public RadarDialog(Activity activity, CharSequence content) {
        super(activity, R.style.Dialog_Base);
        this.mActivity = activity;
        this.content = content;
    }
    public RadarDialog(Activity activity, CharSequence content, String confirm, String cancal,boolean countTimer) {
        super(activity, R.style.Dialog_Base);
        this.mActivity = activity;
        this.content = content;
        this.confirm = confirm;
        this.cancal = cancal;
        this.countTimer = countTimer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_radar);
        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_content.setText(content);

        mTv_confirm = (TextView) findViewById(R.id.tv_confirm);
        if (confirm != null) {
            // Goes through the setter so the field and the view agree. With a null confirm, the
            // layout's own label stays.
            setTextconfirm(confirm);
        }
        // Confirm calls onConfirm before closing, so the listener runs while the dialog is still
        // showing.
        mTv_confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnConfirmClickListener != null) {
                            mOnConfirmClickListener.onConfirm();
                        }
                        dismiss();
                    }
                }
        );

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        if (cancal != null) {
            setTextCancel(cancal);
        }
        tv_cancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this class only the cancel button calls onDismiss. A countdown that
                        // runs out calls onConfirm instead.
                        if (mOnConfirmClickListener != null) {
                            mOnConfirmClickListener.onDismiss();
                        }
                        dismiss();
                    }
                }
        );
        tv_cancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
    }

    public void setTextCancel(String text) {
        cancal = text;
        if (null != tv_cancel) {
            tv_cancel.setText(text);
        }
    }

    public void setTextconfirm(String text) {
        confirm = text;
        if (null != mTv_confirm) {
            mTv_confirm.setText(text);
        }
    }

    /**
     * Returns this so calls can be chained, e.g. new RadarDialog(a,
     * text).hasCancelBtn(false).setOnConfirmClickListener(l).
     */
    public RadarDialog hasCancelBtn(boolean cancelBtn) {
        hasCancel = cancelBtn;
        if (null != tv_cancel) {
            tv_cancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public RadarDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public void setContent(CharSequence content) {
        this.content = content;
        if (null != tv_content) {
            tv_content.setText(content);
        }
    }

    @Override
    public void dismiss() {
        // The timer is cancelled whenever the dialog closes, so tapping cancel during the
        // countdown also stops the later automatic onConfirm.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 倒计时，结束时自动确认并关闭
     */
    public void codeWait(TextView tvGetCode, String text, int time, String finish) {
        tvGetCode.setEnabled(false);
        // The total length is time seconds in milliseconds, with one tick per second; time 60
        // gives 60000 ms.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left are formatted into text; with "%ss" and 42300 ms left, the
                // label reads "42s".
                tvGetCode.setText(String.format(text, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the view that was disabled when the countdown started and replaces
                // the count with finish.
                tvGetCode.setEnabled(true);
                tvGetCode.setText(finish);
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm();
                }
                dismiss();
            }
        }.start();
    }


    @Override
    public void show() {
        // Nothing is shown, and no countdown starts, when the activity is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            super.show();
            if(countTimer){
                // This runs after super.show, which has run onCreate, so mTv_confirm is already
                // bound. The confirm button is disabled for 60 seconds and then confirms
                // automatically with an empty label.
                codeWait(mTv_confirm,"%ss",60,"");
            }
        }
    }


    public interface OnConfirmClickListener {
        void onConfirm();
        void onDismiss();
    }
}
