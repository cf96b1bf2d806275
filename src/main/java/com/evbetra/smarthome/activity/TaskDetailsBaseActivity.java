/*
 * Abstract base for task detail screens. It holds the bound views and, in initEvent, reads
 * control_type into tab, gives the condition and task lists vertical layouts and registers with
 * EventBus; onDestroy unregisters. edit switches the form between read-only and editable,
 * addConditionUi and addTaskUi swap the add-button cards, and onItemDragListener animates a row's
 * background during drag reordering. The view fields are filled by ButterKnife.bind in onCreate
 * and are null before that call.
 */
package com.evbetra.smarthome.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public abstract class TaskDetailsBaseActivity extends BaseActivity {
    TextView tvTitle;
    EditText etName;
    RecyclerView rvConditions;
    RecyclerView rvTask;
    TextView tvTitleRecord;
    CardView llAddCondition;
    CardView tvAddConditions;
    CardView llAddTask;
    CardView tvAddTask;
    SwitchButton sbPush;
    SwitchButton sbEnable;
    ImageView ivDeleteWord;
    TextView tv_conditions;
    TextView tvTask;
    TextView tvLlAddCondition;
    TextView tvLlAddTask;
    LinearLayout llPush;
    LinearLayout llEnable;
    TextView tvConditionsPeriodTime;
    LinearLayout llConditionsPeriod;
    View v1;
    NestedScrollView scrollview;
    TextView tvAddDevice;
    TextView tvEditNameTip;
    TextView tvAddDevice1;
    /**
     * Set from the control_type extra in initEvent, 0 when the extra is absent.
     */
    public int tab;
    /**
     * Mirrors the last value passed to edit(), and is false until edit is called.
     */
    public boolean edit;
    public int currentPosition;

    @Override
    public int setView() {
        return R.layout.activity_task_details;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the twenty-five view fields through the matching view binder; until this returns
        // they are null.
        ButterKnife.bind(this);
    }


    @Override
    public void initEvent() {
        super.initEvent();
        tab = getIntent().getIntExtra("control_type", 0);
        rvConditions.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        // EventBus rejects registration of a class with no @Subscribe method, and this class
        // declares none, so a concrete subclass needs at least one. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Drag callbacks for a draggable adapter. On start the row fades from white to light grey
     * (245,245,245) over 300 ms, on end it fades back to white, and moves in between are only
     * logged.
     */
    OnItemDragListener onItemDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            LogHelper.print("drag start");
            final BaseViewHolder holder = ((BaseViewHolder) viewHolder);

            // 开始时，item背景色变化，使用动画渐变使背景色从白色变为灰色
            int startColor = Color.rgb(245, 245, 245);
            // ValueAnimator.ofArgb exists only from API 21, so on older devices the row's
            // background is left unchanged during drag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator v = ValueAnimator.ofArgb(Color.WHITE, startColor);
                v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue());
                    }
                });
                v.setDuration(300);
                v.start();
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            LogHelper.print("move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            LogHelper.print("drag end");
            final BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            // 结束时，item背景色变化，使用动画渐变使背景色从灰色变为白色
            int startColor = Color.rgb(245, 245, 245);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Reverses the start animation, ending on plain white rather than restoring
                // whatever background the row had before the drag.
                ValueAnimator v = ValueAnimator.ofArgb(startColor, Color.WHITE);
                v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        holder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue());
                    }
                });
                v.setDuration(300);
                v.start();
            }
        }
    };


    /**
     * Stores the flag, then enables or disables the name field, both switches and the period-time
     * text. The clear-name icon shows only when editable and is GONE otherwise, so it takes no
     * space in read-only mode.
     */
    public void edit(boolean enable) {
        edit = enable;
        etName.setEnabled(enable);
        ivDeleteWord.setVisibility(enable ? View.VISIBLE : View.GONE);
        sbPush.setEnabled(enable);
        sbEnable.setEnabled(enable);
        tvConditionsPeriodTime.setEnabled(enable);
    }


    /**
     * Callers pass two visibility constants, for example VISIBLE and GONE, to show one card and
     * hide the other. The values are applied as given, so passing the same value twice shows or
     * hides both cards.
     */
    public void addConditionUi(int visibilityShow, int visibilityGone) {
        LogHelper.print(visibilityShow + "===" + visibilityGone);
        llAddCondition.setVisibility(visibilityShow);
        tvAddConditions.setVisibility(visibilityGone);
    }


    /**
     * Same swap for the task cards, without the log line.
     */
    public void addTaskUi(int visibilityShow, int visibilityGone) {
        llAddTask.setVisibility(visibilityShow);
        tvAddTask.setVisibility(visibilityGone);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initEvent so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
