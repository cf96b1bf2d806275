/*
 * Builds a full-width bottom sheet of up to seven add actions plus a cancel button, and routes
 * each tap to one OnConfirmClickListener method. Labels come from the constructor in a fixed order
 * that matches ITEM_IDS, so onCreate can pair label i with view i in one loop. Every tap, cancel
 * included, dismisses first and then reports, and nothing is reported when no listener is set.
 * show is skipped while the activity is gone or finishing.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evbetra.smarthome.R;

import java.lang.ref.WeakReference;

/**
 * Bottom menu of add actions. Item i reports to the i-th listener method (addDevice, addRoom,
 * addGateWay, addCamera, joinFamily, music, distribution); a null label hides the item.
 */
public class HomeAddOperateDialog extends Dialog implements View.OnClickListener {
    /**
     * Order must match the labels array built in the constructor; adding an item means extending
     * both, or labels[i] pairs with the wrong view or runs past the array.
     */
    private static final int[] ITEM_IDS = {R.id.tv_add_device, R.id.tv_add_room, R.id.tv_add_gateway,
            R.id.tv_add_camera, R.id.tv_join_family, R.id.tv_music, R.id.tv_distribution};

    private WeakReference<Activity> mActivity;
    private String[] labels;
    private OnConfirmClickListener mOnConfirmClickListener;

    public interface OnConfirmClickListener {
        void addDevice();

        void addRoom();

        void addGateWay();

        void addCamera();

        void joinFamily();

        void music();

        void distribution();

        void cancel();
    }

    /**
     * Shows every item with its default label.
     */
    public HomeAddOperateDialog(Activity activity) {
        // Reads each label from the activity's resources, so activity must be non-null here.
        this(activity, activity.getString(R.string.ui_add_operate_device), activity.getString(R.string.ui_add_operate_room),
                activity.getString(R.string.ui_add_operate_gateway), activity.getString(R.string.ui_add_operate_camera),
                activity.getString(R.string.ui_add_operate_join_family), activity.getString(R.string.ui_add_operate_music),
                activity.getString(R.string.ui_add_operate_distribution));
    }

    public HomeAddOperateDialog(Activity activity, String device, String room, String gateway, String camera,
                                String joinFamily, String music, String distribution) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        // Passing null for an argument hides that item; for example, a null camera hides
        // tv_add_camera at index 3 and leaves the other six showing.
        labels = new String[]{device, room, gateway, camera, joinFamily, music, distribution};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_add_operate);
        Window window = getWindow();
        // Zero decor padding, MATCH_PARENT width and BOTTOM gravity together make the sheet span
        // the screen edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            TextView item = (TextView) findViewById(ITEM_IDS[i]);
            item.setText(labels[i]);
            item.setVisibility(labels[i] == null ? View.GONE : View.VISIBLE);
            item.setOnClickListener(this);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before dispatching, so a listener that opens another dialog or screen does so
        // after this one is closed.
        dismiss();
        if (mOnConfirmClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_add_device) {
            mOnConfirmClickListener.addDevice();
        } else if (id == R.id.tv_add_room) {
            mOnConfirmClickListener.addRoom();
        } else if (id == R.id.tv_add_gateway) {
            mOnConfirmClickListener.addGateWay();
        } else if (id == R.id.tv_add_camera) {
            mOnConfirmClickListener.addCamera();
        } else if (id == R.id.tv_join_family) {
            mOnConfirmClickListener.joinFamily();
        } else if (id == R.id.tv_music) {
            mOnConfirmClickListener.music();
        } else if (id == R.id.tv_distribution) {
            mOnConfirmClickListener.distribution();
        } else {
            mOnConfirmClickListener.cancel();
        }
    }

    public HomeAddOperateDialog setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
        return this;
    }

    @Override
    public void show() {
        if (mActivity.get() != null && !mActivity.get().isFinishing()) {
            super.show();
        }
    }
}
