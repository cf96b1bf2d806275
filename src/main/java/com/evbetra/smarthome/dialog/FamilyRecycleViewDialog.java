/*
 * Shows the given families as a tappable list and hands the choice back through
 * OnConfirmClickListener. The list rows and the separate add button each call the listener, if one
 * is set, and then dismiss, so the dialog closes even when no listener was attached. Highlighting
 * is worked out per row at bind time from UserSp, so it reflects the group number stored when the
 * row is drawn, not when the dialog was built. show refuses to open over an activity that is gone
 * or finishing.
 */
package com.evbetra.smarthome.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.FamilyEntity;
import com.evbetra.smarthome.http.sp.UserSp;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Family switcher: tapping a family reports it, the bottom item asks to create a new one. The
 * current family (UserSp group number) is highlighted.
 */
public class FamilyRecycleViewDialog extends Dialog {
    /**
     * Weak, so the dialog does not keep the activity reachable; show reads it again each time.
     */
    private WeakReference<Activity> mActivity;
    private List<FamilyEntity.BodyBean> families;
    private OnConfirmClickListener mOnConfirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirm(FamilyEntity.BodyBean bodyBean);

        void onAddFamily();
    }

    public FamilyRecycleViewDialog(Activity activity, List<FamilyEntity.BodyBean> families) {
        super(activity, R.style.Dialog_Base);
        mActivity = new WeakReference<>(activity);
        this.families = families;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_recycle);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new BaseQuickAdapter<FamilyEntity.BodyBean, BaseViewHolder>(R.layout.item_text, families) {
            @Override
            protected void convert(BaseViewHolder helper, FamilyEntity.BodyBean item) {
                // A row whose group number is null is never current, even if UserSp's is null too,
                // because equals is only called on a non-null value.
                boolean current = item.getGroupNo() != null && item.getGroupNo().equals(UserSp.getInstance().getGroupNo());
                helper.setText(R.id.tv_content, item.getGroupName())
                        .setTextColor(R.id.tv_content, current ? Color.parseColor("#0088FB") : Color.parseColor("#333333"));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnConfirmClickListener != null) {
                            mOnConfirmClickListener.onConfirm(item);
                        }
                        // Dismiss runs after onConfirm, so the listener still sees the dialog
                        // showing.
                        dismiss();
                    }
                });
            }
        });
        findViewById(R.id.tv_add_family).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onAddFamily();
                }
                dismiss();
            }
        });
    }

    public FamilyRecycleViewDialog setOnConfirmClickListener(OnConfirmClickListener listener) {
        mOnConfirmClickListener = listener;
        return this;
    }

    @Override
    public void show() {
        // Skipped silently when the activity has been collected or is finishing, so no window is
        // attached to an activity that is going away.
        if (mActivity.get() != null && !mActivity.get().isFinishing()) {
            super.show();
        }
    }
}
