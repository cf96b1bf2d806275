/*
 * Wraps a progress dialog whose text can be set at any time: setProgressText stores the value and
 * applies it to the view once onCreate has found it, and onCreate reapplies the stored value.
 * showDialog opens only while the activity is alive and the dialog is closed, and cancelDialog
 * dismisses only when it is open.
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
 * Small spinner with an optional line of text. showDialog and cancelDialog may be called any
 * number of times.
 */
public class LoadingDialog extends Dialog {
    private WeakReference<Activity> mActivity;
    private TextView tvProgress;
    private String progressText;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        // Taps outside do not dismiss, so the spinner stays until cancelDialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        // Applies text that was set before the view existed.
        setProgressText(progressText);
    }

    /**
     * Null hides the text line.
     */
    public void setProgressText(String text) {
        progressText = text;
        if (tvProgress != null) {
            tvProgress.setText(text);
            tvProgress.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    public void showDialog() {
        Activity activity = mActivity.get();
        if (activity != null && !activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    public void cancelDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
