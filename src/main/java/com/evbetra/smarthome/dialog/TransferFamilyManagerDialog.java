/*
 * A dialog offering family members on a three-row wheel and reporting the chosen member and its
 * index when confirm is tapped. The wheel's selection listener keeps mMainPosition in step with
 * the wheel, and onClick looks that index up in mSortEntity. Any click that reaches onClick closes
 * the dialog.
 */
package com.evbetra.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.adapter.TransferFamilyWheelAdapters;
import com.evbetra.smarthome.http.entity.UserByFamilyEntity;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class TransferFamilyManagerDialog extends Dialog implements View.OnClickListener {

    private WheelView mainWheelView;
    private TextView mTvTitle;

    private WheelView.WheelViewStyle wheelViewStyle;
    /**
     * Index into mSortEntity of the wheel's current item; stays 0 until the wheel reports a
     * selection, so the list must hold at least one member when confirm is tapped.
     */
    private int mMainPosition = 0;

    private OnConfirmClickListener mOnConfirmClickListener;
    private List<UserByFamilyEntity.BodyBean> mSortEntity;

    public interface OnConfirmClickListener {
        void onConfirm(UserByFamilyEntity.BodyBean data, int position);
    }

    public TransferFamilyManagerDialog(Context context, List<UserByFamilyEntity.BodyBean> mSortEntity) {
        super(context, R.style.Dialog_Base);
        this.mSortEntity = mSortEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manager_family_transfer);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        initWheel1s();

        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm(mSortEntity.get(mMainPosition), mMainPosition);
                }
                break;
        }
        dismiss();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    /**
     * @param position 选择的位置
     */

    public void show(int position) {
        // Before onCreate the wheel does not exist and the position is not applied; show then
        // builds it at its default position.
        if (mainWheelView != null) {
            mainWheelView.setSelection(position);
        }
        show();
    }


    private void initWheel1s() {
        wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.backgroundColor = 0xFFFFFFFF;
        wheelViewStyle.textColor = 0xFF676767;
        wheelViewStyle.selectedTextColor = 0xFF0088FB;
        wheelViewStyle.holoBorderColor = 0xFF0088FB;
        wheelViewStyle.selectedTextSize = 16;
        wheelViewStyle.selectedTextZoom = 10f;
        wheelViewStyle.textSize = 12;

        mainWheelView = (WheelView) findViewById(R.id.wheelview);

        //adapter
        mainWheelView.setWheelAdapter(new TransferFamilyWheelAdapters(getContext()));
        // No skin; three visible rows, and clicking an item selects it.
        mainWheelView.setSkin(WheelView.Skin.None);
        mainWheelView.setWheelData(mSortEntity);
        mainWheelView.setWheelSize(3);

        mainWheelView.setWheelClickable(true);

        mainWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mMainPosition = position;
            }
        });
    }

    /**
     * Needs onCreate to have run, since mainWheelView is only assigned there; mMainPosition keeps
     * its previous value for the new list.
     */
    public void setWheelData(List<UserByFamilyEntity.BodyBean> sortEntity) {
        mSortEntity = sortEntity;
        mainWheelView.setWheelData(mSortEntity);
    }
}
