/*
 * A dialog listing family members in a RecyclerView with one tappable row each, for picking the
 * member to transfer to. Tapping a row records its item and adapter position and redraws all rows
 * so only that row shows the selected icon. Confirm passes the recorded pair to the listener and
 * closes; cancel just closes. A clickPosition of -1 means nothing is picked yet, and initData must
 * run before the RecyclerView or setData use the adapter.
 */
package com.evbetra.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.UserByFamilyEntity;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.ToastUtil;

import java.util.List;

public class TransferFamilyRvManagerDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener mOnConfirmClickListener;
    private List<UserByFamilyEntity.BodyBean> mSortEntity;

    private UserByFamilyEntity.BodyBean bodyBean;
    /**
     * -1 until a row is tapped; compared with each row's adapter position when binding.
     */
    private int clickPosition=-1;
    private BaseQuickAdapter<UserByFamilyEntity.BodyBean, BaseViewHolder> baseQuickAdapter;
    private Context context;

    public interface OnConfirmClickListener {
        void onConfirm(UserByFamilyEntity.BodyBean data, int position);
    }

    public TransferFamilyRvManagerDialog(Context context, List<UserByFamilyEntity.BodyBean> mSortEntity) {
        super(context, R.style.Dialog_Base);
        this.mSortEntity = mSortEntity;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manager_rv_family_transfer);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        initData();
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setAdapter(baseQuickAdapter);
        rv.setLayoutManager(new LinearLayoutManager(context));

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (mOnConfirmClickListener != null) {
                    // With a listener set and nothing picked, a toast asks for a choice and the
                    // dialog stays open; without a listener, confirm closes at once.
                    if(clickPosition==-1){
                        ToastUtil.showOne(context,"请选择转让对象");
                        return;
                    }
                    mOnConfirmClickListener.onConfirm(bodyBean, clickPosition);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    private void initData() {
        baseQuickAdapter = new BaseQuickAdapter<UserByFamilyEntity.BodyBean, BaseViewHolder>(R.layout.item_manager_family_transfer, mSortEntity) {
            @Override
            protected void convert(BaseViewHolder helper, UserByFamilyEntity.BodyBean item) {
                LogHelper.print(item.getUserName());
                // Icon reflects whether this row is the recorded choice, so rows reused by the
                // RecyclerView are redrawn with the right state.
                if(clickPosition==helper.getAdapterPosition()){
                    helper.setImageResource(R.id.iv_sel_image,R.drawable.ic_sel_gateway);
                }else {
                    helper.setImageResource(R.id.iv_sel_image,R.drawable.ic_un_sel);
                }

                helper.setText(R.id.item_name, (item.getUserName())).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bodyBean=item;
                        // notifyDataSetChanged rebinds every row, clearing the old row's selected
                        // icon and setting the new one.
                        clickPosition=helper.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    /**
     * Only valid after onCreate, since the adapter is created in initData.
     */
    public void setData(List<UserByFamilyEntity.BodyBean> sortEntity) {
        mSortEntity = sortEntity;
        baseQuickAdapter.setNewData(mSortEntity);
    }
}
