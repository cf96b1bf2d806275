/*
 * Modal dialog showing a title and a list of device names, reporting the choice through an
 * optional listener. Either button calls the matching listener method and then dismisses; closing
 * by other means, such as back, does not call the listener. Showing is skipped once the owning
 * activity is gone or finishing.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.DeviceListEntity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Confirmation that lists devices by name under a title; confirm and cancel report to the
 * listener and close the dialog.
 */
public class DeviceRecycleViewDialog extends Dialog implements View.OnClickListener {
    /**
     * Held weakly so an open dialog does not keep the activity alive; show checks it each time.
     */
    private WeakReference<Activity> mActivity;
    private String title;
    private List<DeviceListEntity.BodyBean> devices;
    private OnConfirmClickListener mOnConfirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirm();

        void onDismiss();
    }

    public DeviceRecycleViewDialog(Activity activity, String title, List<DeviceListEntity.BodyBean> devices) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.title = title;
        this.devices = devices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_recycle);
        ((TextView) findViewById(R.id.tv_content)).setText(title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // One row per entry, showing only its device name.
        rv.setAdapter(new BaseQuickAdapter<DeviceListEntity.BodyBean, BaseViewHolder>(R.layout.item_text, devices) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceListEntity.BodyBean item) {
                helper.setText(R.id.tv_content, item.getDeviceName());
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnConfirmClickListener != null) {
            if (v.getId() == R.id.tv_confirm) {
                mOnConfirmClickListener.onConfirm();
            } else {
                mOnConfirmClickListener.onDismiss();
            }
        }
        // Dismisses even without a listener.
        dismiss();
    }

    public DeviceRecycleViewDialog setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
        // Returns this so it can be chained after the constructor.
        return this;
    }

    @Override
    public void show() {
        // A dialog needs a live activity window, so show does nothing once the activity is
        // collected or finishing.
        if (mActivity.get() != null && !mActivity.get().isFinishing()) {
            super.show();
        }
    }
}
