/*
 * Keeps a non-modal bottom bar open while the user selects devices, and reports each bar button
 * and each tapped room through one OnConfirmClickListener. Room data can arrive before or after
 * onCreate: settingRoomName stores it, showRooms pushes it to the adapter only once the adapter
 * exists, and onCreate pushes whatever was stored. Only a system cancel, such as back, reaches
 * cancel(); cancelDialog does not. A tap on a room or a button does not dismiss the bar, so the
 * caller decides when to close it.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Bottom action bar for the device multi-select mode (top, select all, move, rename, delete). It
 * does not block touches, so devices above stay selectable. settingRoomName shows the rooms to
 * move to; tapping one reports it. Back reports cancel.
 */
public class HomeRecycleViewDialog extends Dialog implements View.OnClickListener {
    private WeakReference<Activity> mActivity;
    /**
     * Latest room list; null or empty hides the list view.
     */
    private ArrayList<RoomDeviceListEntity.BodyBean> rooms;
    private RecyclerView rv;
    private BaseQuickAdapter<RoomDeviceListEntity.BodyBean, BaseViewHolder> adapter;
    private OnConfirmClickListener mOnConfirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirm(RoomDeviceListEntity.BodyBean body);

        void top();

        void selALL();

        void move();

        void rename();

        void delete();

        void cancel();
    }

    public HomeRecycleViewDialog(Activity activity, ArrayList<RoomDeviceListEntity.BodyBean> rooms) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.rooms = rooms;
        // The cancel listener fires on cancel, not on a plain dismiss, so cancelDialog can close
        // the bar without telling the listener.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.cancel();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_recycle);
        Window window = getWindow();
        // Not touch modal lets touches outside the bar reach the window behind it, and clearing
        // the dim keeps that screen fully visible while devices are picked.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Keeps an outside touch from cancelling the bar and firing cancel().
        setCanceledOnTouchOutside(false);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created without data; showRooms fills it from the rooms field right after.
        adapter = new BaseQuickAdapter<RoomDeviceListEntity.BodyBean, BaseViewHolder>(R.layout.item_text) {
            @Override
            protected void convert(BaseViewHolder helper, RoomDeviceListEntity.BodyBean item) {
                helper.setText(R.id.tv_content, item.getRoomname());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnConfirmClickListener != null) {
                            mOnConfirmClickListener.onConfirm(item);
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        // Shows rooms that were handed to settingRoomName before onCreate ran.
        showRooms();
        int[] ids = {R.id.tv_top, R.id.tv_sel_all, R.id.tv_move, R.id.tv_rename, R.id.tv_delete};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener, every button tap is ignored and the bar stays open.
        if (mOnConfirmClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_top) {
            mOnConfirmClickListener.top();
        } else if (id == R.id.tv_sel_all) {
            mOnConfirmClickListener.selALL();
        } else if (id == R.id.tv_move) {
            mOnConfirmClickListener.move();
        } else if (id == R.id.tv_rename) {
            mOnConfirmClickListener.rename();
        } else {
            mOnConfirmClickListener.delete();
        }
    }

    /**
     * Shows the rooms devices can be moved to; works before or after the dialog is created.
     */
    public void settingRoomName(ArrayList<RoomDeviceListEntity.BodyBean> rooms) {
        this.rooms = rooms;
        showRooms();
    }

    private void showRooms() {
        // Before onCreate the adapter is null, so only the field changes and onCreate shows it
        // later. Example: an empty list sets no rows and hides rv.
        if (adapter != null) {
            adapter.setNewData(rooms);
            rv.setVisibility(rooms == null || rooms.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Closes the bar without reporting cancel; the room list is hidden for the next show.
     */
    public void cancelDialog() {
        rooms = null;
        showRooms();
        // The isShowing check lets this be called when the bar is already closed.
        if (isShowing()) {
            dismiss();
        }
    }

    public HomeRecycleViewDialog setOnConfirmClickListener(OnConfirmClickListener listener) {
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
