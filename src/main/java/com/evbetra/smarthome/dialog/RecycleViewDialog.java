/*
 * Shows a dialog that lists PresetEntity names and hands the tapped entry to
 * OnConfirmClickListener. onCreate inflates the layout, builds the list adapter from presets with
 * setRv, and wires the buttons. Tapping a row passes its entity to onConfirm and closes the
 * dialog, the cancel button calls onDismiss, and the confirm button only closes. The activity is
 * held through a WeakReference, and show does nothing once that activity is gone or finishing.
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
import com.evbetra.smarthome.MyApplication;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.bean.PresetEntity;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecycleViewDialog extends Dialog {

    /**
     * Held weakly so the dialog does not keep the activity alive; show reads it on every call.
     */
    private WeakReference<Activity> mActivity;
    private CharSequence content;
    private boolean hasCancel = true;
    private String confirm;
    private String cancal;

    private TextView tv_content;
    private TextView tv_cancel;
    private TextView mTv_confirm;
    private OnConfirmClickListener mOnConfirmClickListener;

    private RecyclerView rv;
    private BaseQuickAdapter<PresetEntity, BaseViewHolder> baseQuickAdapter;
    /**
     * Set only by the three-argument constructor. The four-argument one leaves it null, and
     * onCreate still passes it to setRv.
     */
    private List<PresetEntity> presets;

    public RecycleViewDialog(Activity activity, CharSequence content, String confirm, String cancal) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.content = content;
        this.confirm = confirm;
        this.cancal = cancal;
    }
    public RecycleViewDialog(Activity activity, CharSequence content,List<PresetEntity> presets) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.content = content;
        this.presets = presets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recycle);
        tv_content = (TextView) findViewById(R.id.tv_content);

        rv = (RecyclerView) findViewById(R.id.rv);
        // rv must be bound before this call, because setRv sets its adapter and layout manager.
        setRv(presets);

        tv_content.setText(content);

        mTv_confirm = (TextView) findViewById(R.id.tv_confirm);
        if (confirm != null) {
            setTextconfirm(confirm);
        }
        // Unlike the cancel button and the rows, confirm closes without calling the listener.
        mTv_confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * Builds a new adapter on each call, so calling it again replaces the list shown. rv must
     * already be bound, so outside onCreate, call it only after the dialog has been created.
     */
    public void setRv(List<PresetEntity> list){

        baseQuickAdapter = new BaseQuickAdapter<PresetEntity, BaseViewHolder>(R.layout.item_text,list) {
            @Override
            protected void convert(BaseViewHolder helper, PresetEntity item) {
                helper.setText(R.id.tv_content, item.getName());
                // The click listener is set on every bind, so it captures the item currently shown
                // in that row even after row views are recycled.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, tapping a row neither reports anything nor closes
                        // the dialog.
                        if (mOnConfirmClickListener!=null){
                            mOnConfirmClickListener.onConfirm(item);
                            dismiss();
                        }
                    }
                });
            }
        };

        rv.setAdapter(baseQuickAdapter);
        // A LinearLayoutManager built with only a context lays the rows out vertically, one per
        // line.
        rv.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
    }

    public RecycleViewDialog hasCancelBtn(boolean cancelBtn) {
        hasCancel = cancelBtn;
        if (null != tv_cancel) {
            tv_cancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public RecycleViewDialog setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public void setContent(CharSequence content) {
        this.content = content;
        if (null != tv_content) {
            tv_content.setText(content);
        }
    }

    /**
     * baseQuickAdapter is created in onCreate, so call this only after the dialog has been
     * created.
     */
    public void notifyItemChanged(int position) {
        baseQuickAdapter.notifyItemChanged(position);
    }

    /**
     * Unlike setContent, the gravity is not kept in a field, so calling this before the dialog is
     * created has no effect.
     */
    public void setGravity(int gravity) {
        if (null != tv_content) {
            tv_content.setGravity(gravity);
        }
    }

    @Override
    public void show() {
        // Either a cleared reference or a finishing activity skips the show.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            super.show();
        }
    }


    public interface OnConfirmClickListener {
        void onConfirm(PresetEntity item);
        void onDismiss();
    }
}
