/*
 * Screen that creates or edits a task made of condition rows and an ordered, drag-sortable list of
 * linking actions, and then submits it as JSON. When tab is 22, an existing task arrives as a
 * serialized intent extra and fills both adapters; otherwise it starts empty and editable. Tapping
 * a row stores that bean and its position in conditionBean or linkingBean and currentPosition,
 * then opens an editor screen. Results come back through the EventBus subscriber updateData, which
 * either refreshes the tapped row in place (thirdId 1033) or fills a fresh bean and appends it,
 * dropping duplicates. addTask then combines both lists with the timeBean period.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.dialog.TimeSelectDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.AddTaskEntity;
import com.evbetra.smarthome.http.entity.CAirCCAllStates;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.InfraredEntity;
import com.evbetra.smarthome.http.entity.MusicEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.http.entity.TaskDetailsEntity;
import com.evbetra.smarthome.http.entity.TimeBean;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.MyUtils;
import com.evbetra.smarthome.utils.SmartHomeAppTools;
import com.evbetra.smarthome.utils.SpanUtils;
import com.evbetra.smarthome.utils.StrUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskDetailsActivity extends TaskDetailsBaseActivity {

    /**
     * Linking action being edited or added. A row tap points it at a row object already in
     * LinkingDragAdapter, and updateData replaces it with a new bean for additions. setDevice, the
     * delay dialog and the events then fill it before addLinkingbean appends it or refreshes
     * currentPosition.
     */
    private TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean linkingBean;
    /**
     * Condition counterpart of linkingBean. While it points at a row that is already in
     * conditionAdapter, changing it changes that row directly.
     */
    private TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean conditionBean;
    /**
     * One delay picker shared by all action rows. Its confirm callback writes into whichever
     * linkingBean was selected last.
     */
    private TimeSelectDialog timeSelectDialog;
    /**
     * Adapter for the condition rows. Its data list is sent as the task's conditions by addTask,
     * and it is scanned by getAddedDevices and addConditionbean.
     */
    private BaseQuickAdapter<TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean, BaseViewHolder> conditionAdapter;
    /**
     * Adapter for the action rows. Its data order, including any drag reordering, is the order
     * addTask submits.
     */
    private ItemDragAdapter LinkingDragAdapter;
    /**
     * Uuids already used by device conditions (type 3) and device actions (type 2).
     * getAddedDevices rebuilds it before each add screen is opened.
     */
    private HashSet<String> addedDeviceUuids;
    /**
     * Period for the whole task. It starts empty and is filled from the loaded task, or from a
     * 1027 event whose thirdId is not 1033. addTask fills it with a full-week default when weeks
     * is still null.
     */
    TaskDetailsEntity.BodyBean.TimeBeanBean timeBean = new TaskDetailsEntity.BodyBean.TimeBeanBean();
    /**
     * Assigned only in controlType when tab is 22. addTask reads its id for the update call.
     */
    private TaskDetailsEntity.BodyBean taskBean;

    @Override
    public int setView() {
        return R.layout.activity_task_details;
    }

    @Override
    public void initEvent() {
        // The parent's setup runs first, because the views used below (rvConditions, rvTask,
        // tvTitleRecord and others) are fields of the base class.
        super.initEvent();
        // Tab 22 opens in view mode, so the header action offers edit. Any other tab starts
        // editable and offers complete.
        tvTitleRecord.setText(tab == 22 ? R.string.edit : R.string.complete);
        llConditionsPeriod.setVisibility(View.VISIBLE);
        // Both adapters and the dialog must exist before controlType loads data into them, and
        // before any action row can open the delay picker.
        rvConditionsAdapter();
        linkingDrag();
        initDialog();
        controlType();
    }

    /**
     * Chooses between loading an existing task (tab 22) and starting a blank one. Every later
     * branch on tab uses 22 for the existing task and 21 for a new one.
     */
    private void controlType() {
        if (tab == 22) {
            // The bean extra must be present and must be a TaskDetailsEntity.BodyBean. If it is
            // missing, the calls that follow throw a NullPointerException.
            taskBean = (TaskDetailsEntity.BodyBean) getIntent().getSerializableExtra("bean");
            tvTitle.setText(taskBean.getLinkingName());
            etName.setText(taskBean.getLinkingName());
            sbPush.setChecked(taskBean.getIsPush() == 1);
            sbEnable.setChecked(taskBean.getStatus() == 1);
            conditionAdapter.setNewData(taskBean.getAutocondition().getCondition());
            LinkingDragAdapter.setNewData(taskBean.getLinking().getLinking());
            // The period is copied only when the task has one. Otherwise timeBean stays empty and
            // addTask supplies the full-week default when saving.
            if (taskBean.getTime() != null) {
                timeBean.setWeeks(taskBean.getTime().getWeeks());
                timeBean.setStartTime(taskBean.getTime().getStartTime());
                timeBean.setEndTime(taskBean.getTime().getEndTime());
                updatePeriodTime();
            }
            edit(false);
        } else {
            // A new task is editable from the start, so rows show their delete controls and row
            // taps open editors.
            edit = true;
            tvTitle.setText("创建联动");
            // Both lists start empty. The pair (VISIBLE, GONE) is the one used again whenever a
            // list becomes empty, and (GONE, VISIBLE) is used when an item is added.
            addConditionUi(View.VISIBLE, View.GONE);
            addTaskUi(View.VISIBLE, View.GONE);
        }
    }

    private void rvConditionsAdapter() {
        // Renders a condition row by conditionType: type 1 is a single time plus weekdays, type 2
        // is a start-end span plus weekdays, and type 3 is a device name plus its state text.
        // Other types get only the icon and visibility settings.
        conditionAdapter = new BaseQuickAdapter<TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean, BaseViewHolder>(R.layout.item_task) {
            @Override
            protected void convert(BaseViewHolder helper,
                                   TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean bean) {
                try {
                    // Time-based rows keep the clock icon. Only type 3 replaces it with a device
                    // icon.
                    int imageId = R.mipmap.ic_time;
                    switch (bean.getConditionType()) {
                        case 1:
                            // Times are stored as milliseconds from midnight and built in
                            // updateData as (hour*60+min)*60*1000. For example, 07:30 becomes
                            // 27,000,000. The same constant is added to the stored value before
                            // every HH:mm display in this class.
                            helper.setText(R.id.tv_name, SpanUtils.getInstance()
                                    .append("" + MyUtils.getFormatDateTime(bean.getConditionTime() + -28800000L,
                                            "HH:mm"))
                                    .setColor(getResources().getColor(R.color.textSecondary))
                                    .appendLine("").append(StrUtil.getWeekString(bean.getWeek()))
                                    .setTextSize(getResourceStr(R.dimen.sp_13))
                                    .setColor(getResources().getColor(R.color.may_change))
                                    .setTextSize(getResourceStr(R.dimen.sp_10)).create());
                            break;
                        case 2:
                            helper.setText(R.id.tv_name, SpanUtils.getInstance()
                                    .append(MyUtils.getFormatDateTime(bean.getStartTime() + -28800000L,
                                            "HH:mm") + "-" +
                                            MyUtils.getFormatDateTime(bean.getEndTime() + -28800000L,
                                                    "HH:mm"))
                                    .setColor(getResources().getColor(R.color.textSecondary))
                                    .appendLine("").append(StrUtil.getWeekString(bean.getWeek()))
                                    .setColor(getResources().getColor(R.color.may_change))
                                    .setTextSize(getResourceStr(R.dimen.sp_10)).create());
                            break;
                        case 3:
                            // The icon is looked up before the device branches. For a 355 row
                            // whose infrared type is not numeric, getImageId throws
                            // NumberFormatException. The catch below then skips the rest of the
                            // rendering, but the listeners after the try are still attached.
                            imageId = getImageId(bean.getDeviceId(), bean.getDeviceType(),
                                    bean.getInfraredDeviceType(), bean.getZonetype());
                            // For device 355, an infrared type of 1, of 2, or any other value
                            // picks one of three device labels. The name in parentheses comes from
                            // the condition's name field.
                            if (bean.getDeviceId() == 355) {
                                int type = Integer.parseInt(bean.getInfraredDeviceType());
                                String name = TextUtils.isEmpty(bean.getName()) ? "" : "(" + bean.getName() + ")";
                                String deviceName = "空调";
                                if (type == 1) {
                                    deviceName = "空调";
                                } else if (type == 2) {
                                    deviceName = "电视";
                                } else {
                                    deviceName = "机顶盒";
                                }
                                String sattus = "开机";
                                // functionKey "1" changes the default state text. Type 1 gets one
                                // word and the other infrared types another. For 355 rows,
                                // functionKey must be non-null.
                                if (bean.getFunctionKey().equals("1")) {
                                    if (type == 1) {
                                        sattus = "关机";
                                    } else {
                                        sattus = "电源键";
                                    }
                                }
                                // When a custom infrared name is set, it replaces the generic
                                // device label on the first line.
                                if (TextUtils.isEmpty(bean.getInfraredName())) {
                                    helper.setText(R.id.tv_name, SpanUtils.getInstance()
                                            .append((deviceName + name)).setColor(getResources().getColor(R.color.textSecondary))
                                            .setTextSize(getResourceStr(R.dimen.sp_13)).appendLine("")
                                            .append(sattus)
                                            .setColor(getResources().getColor(R.color.may_change))
                                            .setTextSize(getResourceStr(R.dimen.sp_10)).create());
                                } else {
                                    helper.setText(R.id.tv_name, SpanUtils.getInstance()
                                            .append((bean.getInfraredName() + name))
                                            .setColor(getResources().getColor(R.color.textSecondary))
                                            .setTextSize(getResourceStr(R.dimen.sp_13)).appendLine("")
                                            .append(sattus)
                                            .setColor(getResources().getColor(R.color.may_change))
                                            .setTextSize(getResourceStr(R.dimen.sp_10)).create());
                                }
                            } else if (bean.getDeviceId() == 800) {
                                // Device 800 rows build their label from cacId and the name. The
                                // state text comes from StrUtil.dealDeviceSatus using the stored
                                // bool/value pairs.
                                helper.setText(R.id.tv_name, SpanUtils.getInstance()
                                        .append(("空调" + bean.getCacId()) + ("(" + bean.getName() + ")"))
                                        .setColor(getResources().getColor(R.color.textSecondary))
                                        .setTextSize(getResourceStr(R.dimen.sp_13)).appendLine("")
                                        .append(StrUtil.dealDeviceSatus(bean.getDeviceId(),
                                                bean.getZonetype(), bean.getBool1(), bean.getValue1(), bean.getBool2(), bean.getValue2()))
                                        .setColor(getResources().getColor(R.color.may_change))
                                        .setTextSize(getResourceStr(R.dimen.sp_10)).create());
                            } else
                                helper.setText(R.id.tv_name, SpanUtils.getInstance()
                                        .append((bean.getName() + ""))
                                        .setColor(getResources().getColor(R.color.textSecondary))
                                        .setTextSize(getResourceStr(R.dimen.sp_13)).appendLine("")
                                        .append(StrUtil.dealDeviceSatus(bean.getDeviceId(),
                                                bean.getZonetype(), bean.getBool1(), bean.getValue1(), bean.getBool2(), bean.getValue2()))
                                        .setColor(getResources().getColor(R.color.may_change))
                                        .setTextSize(getResourceStr(R.dimen.sp_10)).create());
                            break;
                        default:
                            break;
                    }
                    // This runs for every row type, so rebinding after the edit flag changes
                    // refreshes both the icon and the visibility of the delete control.
                    helper.setImageResource(R.id.iv_image, imageId);
                    LogHelper.print("tv_delete" + edit);
                    // The delete control follows the activity-wide edit flag. That is why
                    // onViewClicked refreshes the whole adapter when edit mode is entered.
                    helper.setVisible(R.id.tv_delete, edit);
                    // Condition rows keep their state text inside tv_name, so the separate status
                    // view stays hidden.
                    helper.setVisible(R.id.tv_status, false);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // These listeners are attached outside the try, so a row whose text failed to
                // render can still be deleted and tapped.
                helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row was bound,
                        // so the right row is removed even after earlier rows were removed or
                        // moved.
                        conditionAdapter.remove(helper.getAdapterPosition());
                        conditionAdapter.notifyItemChanged(helper.getAdapterPosition());
                        // Removing the last condition restores the empty-state pair.
                        if (conditionAdapter.getData().size() == 0) {
                            addConditionUi(View.VISIBLE, View.GONE);
                        }
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In view mode, tapping a row does nothing.
                        if (!edit) {
                            return;
                        }
                        // The tapped row object itself becomes the edit target. The editor's
                        // result changes this object, and updateData only has to refresh
                        // currentPosition.
                        conditionBean = bean;
                        try {
                            LogHelper.print(conditionBean.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // currentPosition is shared with the action list, so only one row edit can
                        // be pending at a time.
                        currentPosition = helper.getAdapterPosition();
                        // Type 1 opens the time editor with 1026 and type 2 with 1027. Type 3 goes
                        // through dealDevice with 1028. These are the same ids updateData switches
                        // on.
                        switch (bean.getConditionType()) {
                            case 1:
                                StartActivity(1026);
                                break;
                            case 2:
                                StartActivity(1027);
                                break;
                            case 3:
                                dealDevice(bean.getDeviceId(), bean.getDeviceType(), bean.getUuid(), 1028);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
        rvConditions.setAdapter(conditionAdapter);
        if (tab == 22)
            try {
                conditionAdapter.setNewData(taskBean.getAutocondition().getCondition());
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Opens SettingTimeActivity for an existing time condition. control_type is 1026 or 1027, and
     * sub_control_type is set to 1033, the same value updateData treats as an in-place edit when
     * it arrives as thirdId.
     */
    private void StartActivity(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("control_type", type);
        bundle.putInt("sub_control_type", 1033);
        startActivity(new Intent(this, SettingTimeActivity.class).putExtras(bundle));
    }

    /**
     * The single click handler wired by the view binder. It branches on the view id.
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The task period is opened with 1027 but without sub_control_type 1033, unlike a
            // time-span row edit. updateData therefore stores that result in timeBean rather than
            // in a condition row.
            case R.id.tv_conditions_period_time:
                bundle.putInt("control_type", 1027);
                startActivity(new Intent(this, SettingTimeActivity.class).putExtras(bundle));
                break;
            case R.id.iv_delete_word:
                etName.setText("");
                break;
            case R.id.tv_add_conditions:
            case R.id.ll_add_condition:
                // Refreshes addedDeviceUuids right before it goes into the bundle. Control type 20
                // is sent from the condition add buttons and 21 from the action add buttons.
                getAddedDevices();
                bundle.putInt("control_type", 20);
                bundle.putSerializable("devices", addedDeviceUuids);
                startActivity(new Intent(this, TaskConditionTypeActivity.class).putExtras(bundle));
                break;
            case R.id.tv_add_task:
            case R.id.ll_add_task:
                getAddedDevices();
                bundle.putInt("control_type", 21);
                bundle.putSerializable("devices", addedDeviceUuids);
                startActivity(new Intent(this, TaskConditionTypeActivity.class).putExtras(bundle));
                break;
            case R.id.tv_title_record:
                // Both saving and switching into edit mode require UserSp's family-level flag.
                // Without it, only a toast is shown.
                if (!UserSp.getInstance().getFamilyLevel()) {
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                // The name check runs before the tab branch, so even switching into edit mode
                // needs a non-empty name.
                if (getEditTextStr(etName).isEmpty()) {
                    showShortToast("请输入任务名字");
                    return;
                }
                // Tab 21 saves straight away and leaves before the visibility updates. On tab 22,
                // the first press enters edit mode and the next press saves.
                if (tab == 21) {
                    addTask();
                    break;
                } else {
                    if (edit)
                        addTask();
                    else {
                        edit(true);
                        tvTitle.setText("编辑");
                        tvTitleRecord.setText(R.string.complete);
                        // Both adapters are redrawn because their rows read edit for the delete
                        // control, and action rows also read it for text size and colour.
                        conditionAdapter.notifyDataSetChanged();
                        LinkingDragAdapter.notifyDataSetChanged();
                    }
                }
                // Only the tab 22 path reaches this point. The add buttons are shown or hidden to
                // match the current edit state.
                tvAddTask.setVisibility(edit ? View.VISIBLE : View.GONE);
                tvAddConditions.setVisibility(edit ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Rebuilds the set from scratch on every call, so rows that were deleted no longer count.
     * Because it is a HashSet, a device used by both a condition and an action appears only once.
     */
    private void getAddedDevices() {
        if (addedDeviceUuids == null)
            addedDeviceUuids = new HashSet<>();
        else addedDeviceUuids.clear();
        // Only device conditions (type 3) add a uuid. Time conditions have none to add.
        for (int i = 0; i < conditionAdapter.getData().size(); i++) {
            if (conditionAdapter.getData().get(i).getConditionType() == 3)
                addedDeviceUuids.add(conditionAdapter.getData().get(i).getUuid());
        }
        // Only device actions (type 2) add a uuid, taken from their first devs entry. Such rows
        // must have at least one entry or get(0) throws.
        for (int i = 0; i < LinkingDragAdapter.getData().size(); i++) {
            if (LinkingDragAdapter.getData().get(i).getLinkingType() == 2)
                addedDeviceUuids.add(LinkingDragAdapter.getData().get(i).getDevs().get(0).getUuid());
        }
    }


    //可拖动排序的联动任务列表
    public class ItemDragAdapter extends BaseItemDraggableAdapter<TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean, BaseViewHolder> {
        /**
         * A scratch reference reused across convert calls. It only holds the devs entry of the row
         * currently being bound.
         */
        private TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.DevsBean devsBean;

        /**
         * linkingDrag passes null here, and rows arrive later through setNewData or addData.
         */
        public ItemDragAdapter(List data) {
            super(R.layout.item_task, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean bean) {
            try {
                // Zero means no icon. Only a linkingType outside 1 to 5 keeps it.
                int imageId = 0;
                switch (bean.getLinkingType()) {
                    case 1://延时
                        // delayTime is in seconds. It is multiplied by 1000 and shifted by the
                        // same constant as the condition times, so 90 becomes 90,000 ms before the
                        // shift is applied.
                        helper.setText(R.id.tv_name, SpanUtils.getInstance().append("延时")
                                .setColor(getResources().getColor(R.color.textSecondary))
                                .setTextSize(edit ? getResourceStr(R.dimen.sp_13) : getResourceStr(R.dimen.sp_10))
                                .setColor(edit ? getResources().getColor(R.color.black)
                                        : getResources().getColor(R.color.textThirdly)).appendLine("")
                                .append(MyUtils.getFormatDateTime(bean.getDelayTime() * 1000L + -28800000L, "HH:mm:ss"))
                                .setColor(getResources().getColor(R.color.may_change))
                                .setTextSize(getResourceStr(R.dimen.sp_12)).create());
                        imageId = R.mipmap.ic_time;
                        break;
                    case 2://设备联动
                        LogHelper.print("R.dimen.sp_12----:" + getResourceStr(R.dimen.sp_12));
                        // A device action keeps its single device in devs[0]. Any further entries
                        // are not shown.
                        devsBean = bean.getDevs().get(0);
                        imageId = getImageId(devsBean.getDeviceId(), devsBean.getDeviceType(),
                                devsBean.getInfraredDeviceType(), devsBean.getZonetype());
                        String sattus = "开机";
                        // This mirrors the infrared labelling of the condition rows, but the name
                        // in parentheses comes from infraredName rather than name, and the on/off
                        // word goes to tv_status instead of tv_name.
                        if (devsBean.getDeviceId() == 355) {
                            int type = Integer.parseInt(devsBean.getInfraredDeviceType());
                            String name = TextUtils.isEmpty(devsBean.getInfraredName()) ? "" : "(" + devsBean.getInfraredName() + ")";
                            String deviceName = "空调";
                            if (type == 1) {
                                deviceName = "空调";
                            } else if (type == 2) {
                                deviceName = "电视";
                            } else {
                                deviceName = "机顶盒";
                            }
                            if (devsBean.getFunctionKey().equals("1")) {
                                if (type == 1) {
                                    sattus = "关机";
                                } else {
                                    sattus = "电源键";
                                }
                            }
                            // The second line shows the infrared name when it is set, and
                            // otherwise the generic label with its suffix.
                            helper
                                    .setText(R.id.tv_name, SpanUtils.getInstance().append("延时" + bean.getDelayTime() + "秒")
                                            .setTextSize(edit ? getResourceStr(R.dimen.sp_13) : getResourceStr(R.dimen.sp_10))
                                            .setColor(edit ? getResources().getColor(R.color.black)
                                                    : getResources().getColor(R.color.textThirdly))
                                            .appendLine(TextUtils.isEmpty(devsBean.getInfraredName()) ? (deviceName + name) : devsBean.getInfraredName())
                                            .setColor(getResources().getColor(R.color.textPrimary))
                                            .setTextSize(getResourceStr(R.dimen.sp_13)).create());

                            helper.setText(R.id.tv_status, sattus);
                        } else if (devsBean.getDeviceId() == 800) {
                            helper
                                    .setText(R.id.tv_name, SpanUtils.getInstance().append("延时" + bean.getDelayTime() + "秒")
                                            .setTextSize(edit ? getResourceStr(R.dimen.sp_13) : getResourceStr(R.dimen.sp_10))
                                            .setColor(edit ? getResources().getColor(R.color.black)
                                                    : getResources().getColor(R.color.textThirdly))
                                            .appendLine(("空调" + devsBean.getCacId() + ("(" + devsBean.getName() + ")")))
                                            .setColor(getResources().getColor(R.color.textSecondary))
                                            .setColor(getResources().getColor(R.color.textPrimary))
                                            .setTextSize(getResourceStr(R.dimen.sp_13)).create());
                            // For device 800, only onoff is passed to dealDeviceSatus. The other
                            // state arguments are null.
                            helper.setText(R.id.tv_status, StrUtil.dealDeviceSatus(devsBean.getDeviceId(), devsBean.getZonetype(), null, devsBean.getOnoff() + "", null, null));
                        } else {
                            helper
                                    .setText(R.id.tv_name, SpanUtils.getInstance().append("延时" + bean.getDelayTime() + "秒")
                                            .setTextSize(edit ? getResourceStr(R.dimen.sp_13) : getResourceStr(R.dimen.sp_10))
                                            .setColor(edit ? getResources().getColor(R.color.black)
                                                    : getResources().getColor(R.color.textThirdly))
                                            .appendLine(devsBean.getName() + "")
                                            .setColor(getResources().getColor(R.color.textSecondary))
                                            .setColor(getResources().getColor(R.color.textPrimary))
                                            .setTextSize(getResourceStr(R.dimen.sp_13)).create());
                            helper.setText(R.id.tv_status, StrUtil.dealDeviceSatus(devsBean.getDeviceId(), devsBean.getZonetype(), null, devsBean.getOnoff() + "", null, null));
                        }
                        // The status view has the circle background only while editing, and a
                        // plain white one otherwise.
                        helper.setBackgroundRes(R.id.tv_status, edit ? R.drawable.shap_circle_b_f3 : R.color.white);
                        break;
                    case 3://场景
                        // A scene action holds exactly one scene, in scenens[0]. It shows the
                        // scene name with a fixed icon.
                        TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.ScenensBean scenensBean = bean.getScenens().get(0);
                        helper
                                .setText(R.id.tv_name, SpanUtils.getInstance().append("延时" + bean.getDelayTime() + "秒")
                                        .setTextSize(edit ? getResourceStr(R.dimen.sp_13) : getResourceStr(R.dimen.sp_10))
                                        .setColor(edit ? getResources().getColor(R.color.black)
                                                : getResources().getColor(R.color.textThirdly))
                                        .appendLine(scenensBean.getSceneName() + "")
                                        .setColor(getResources().getColor(R.color.textSecondary))
                                        .setColor(getResources().getColor(R.color.textPrimary))
                                        .setTextSize(getResourceStr(R.dimen.sp_14)).create());
                        imageId = R.drawable.ic_home_big_unfocus;
                        break;
                    case 4://文本播放
                    case 5://音乐
                        // Text and music actions both use the devs[0] device for their icon and
                        // name.
                        devsBean = bean.getDevs().get(0);
                        imageId = getImageId(devsBean.getDeviceId(), devsBean.getDeviceType(),
                                devsBean.getInfraredDeviceType(), devsBean.getZonetype());
                        helper
                                .setText(R.id.tv_name, SpanUtils.getInstance().append("延时" + bean.getDelayTime() + "秒")
                                        .setTextSize(edit ? getResourceStr(R.dimen.sp_13) : getResourceStr(R.dimen.sp_10))
                                        .setColor(edit ? getResources().getColor(R.color.black)
                                                : getResources().getColor(R.color.textThirdly))
                                        .appendLine(devsBean.getName() + "")
                                        .setColor(getResources().getColor(R.color.textSecondary))
                                        .setColor(getResources().getColor(R.color.textPrimary))
                                        .setTextSize(getResourceStr(R.dimen.sp_13)).create());
                        break;
                    default:
                        break;
                }
                // If rendering throws, the icon and delete visibility are skipped, but the
                // listeners below are still attached.
                helper.setImageResource(R.id.iv_image, imageId);
                helper.setVisible(R.id.tv_delete, edit);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping the name text opens the delay picker without checking edit. The chosen
            // seconds are written into this row's delay.
            helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linkingBean = bean;
                    currentPosition = helper.getAdapterPosition();
                    timeSelectDialog.show();
                }
            });
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens. An empty action list restores
                    // the empty-state pair.
                    LinkingDragAdapter.remove(helper.getAdapterPosition());
                    LinkingDragAdapter.notifyItemChanged(helper.getAdapterPosition());
                    if (LinkingDragAdapter.getItemCount() == 0) {
                        addTaskUi(View.VISIBLE, View.GONE);
                    }
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps other than the name text are ignored in view mode.
                    if (!edit) {
                        return;
                    }
                    linkingBean = bean;
                    currentPosition = helper.getAdapterPosition();
                    Bundle bundle = new Bundle();
                    // Type 1 edits the delay in place. Type 2 goes to dealDevice with 1031. Types
                    // 3, 4 and 5 open the scene, text and music screens with sub_control_type
                    // 1033. Any other type only shows a message that it cannot be changed
                    // directly.
                    switch (bean.getLinkingType()) {
                        case 1://延时
                            timeSelectDialog.show();
                            break;
                        case 2://设备联动
                            try {
                                dealDevice(bean.getDevs().get(0).getDeviceId(),
                                        bean.getDevs().get(0).getDeviceType(),
                                        bean.getDevs().get(0).getUuid(),
                                        1031);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3://场景
                            bundle.putInt("control_type", 1030);
                            bundle.putInt("sub_control_type", 1033);
                            startActivity(new Intent(TaskDetailsActivity.this, SceneActivity.class).putExtras(bundle));
                            break;
                        case 4://文本播放
                            bundle.putInt("control_type", 0);
                            bundle.putInt("sub_control_type", 1033);
                            startActivity(new Intent(TaskDetailsActivity.this, MusicPlayTextActivity.class).putExtras(bundle));
                            break;
                        case 5://音乐
                            // If devs is empty or missing, the uuid is left out of the bundle, but
                            // the music screen still opens.
                            try {
                                bundle.putInt("control_type", 0);
                                bundle.putInt("sub_control_type", 1033);
                                bundle.putString("device_uuid", bean.getDevs().get(0).getUuid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            startActivity(new Intent(TaskDetailsActivity.this, MusicListActivity.class).putExtras(bundle));
                            break;
                        default:
                            showToast("很抱歉此类型不支持直接修改，可以删除重新添加");
                            break;
                    }

                }
            });
        }
    }


    /**
     * Picks a row icon. Device 800 keeps the air-conditioning default. For 355, the third
     * parameter is parsed as an infrared type and 1, 2 or any other value maps to three icons.
     * Every other device id gets its focus image from SmartHomeAppTools.dealDevice. A non-numeric
     * third parameter for 355 throws NumberFormatException to the caller.
     */
    private int getImageId(int deviceId, String type, String deviceType, int zonetype) {
        int imageId = R.mipmap.air_conditioning;
        if (deviceId != 800) {
            if (deviceId == 355) {
                int type_value = Integer.parseInt(deviceType);
                switch (type_value) {
                    case 1:
                        imageId = R.mipmap.air_conditioning;
                        break;
                    case 2:
                        imageId = R.mipmap.ic_tv;
                        break;
                    default:
                        imageId = R.mipmap.ic_set_top_box;
                        break;
                }
            } else {
                imageId = SmartHomeAppTools.dealDevice(deviceId, type, zonetype, "").getImgFocusId();
            }
        }
        return imageId;
    }


    /**
     * Receives editor results on the main thread. With thirdId 1033, the already selected row bean
     * is changed and its row refreshed. Any other thirdId replaces both beans with empty ones,
     * which are filled and appended. The event id chooses which field or list is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean baseEventBean) {
        LogHelper.print(baseEventBean.toString());
        try {
            if (conditionBean != null) {
                LogHelper.print(conditionBean.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without this replacement, a new item would be written into the row object last tapped,
        // which is still inside one of the adapters.
        if (baseEventBean.getThirdId() != 1033) {
            conditionBean = new TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean();
            linkingBean = new TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean();
        }
        switch (baseEventBean.getId()) {
            case 1026://时间条件
                addConditionUi(View.GONE, View.VISIBLE);
                // The data is a list of TimeBean. All entries go to getWeekIntegers, and only the
                // first supplies the clock time.
                List<TimeBean> list1 = (List<TimeBean>) baseEventBean.getData();
                conditionBean.setWeek(StrUtil.getWeekIntegers(list1));
                // For hour "08" and min "15", the result is (8*60+15)*60*1000 = 29,700,000 ms.
                conditionBean.setConditionTime((Integer.parseInt(list1.get(0).getHour()) * 60 +
                        Integer.parseInt(list1.get(0).getMin())) * 60 * 1000);
                LogHelper.print(conditionBean.getConditionTime());
                // thirdId is passed through, so addConditionbean can tell an in-place edit from a
                // new condition.
                addConditionbean(baseEventBean.getThirdId(), 1);
                break;
            case 1027://时间段
                // An edited time-span row (thirdId 1033) takes the span itself; otherwise it goes
                // into timeBean, the task's period. Start and end come from the first entry.
                List<TimeBean> list2 = (List<TimeBean>) baseEventBean.getData();
                List<Integer> weeks = StrUtil.getWeekIntegers(list2);
                int startTime = (Integer.parseInt(list2.get(0).getHour()) * 60 +
                        Integer.parseInt(list2.get(0).getMin())) * 60 * 1000;
                // The end is computed the same way from endHour and endMin. 23:59 gives
                // 86,340,000, which updatePeriodTime and addTask treat as end of day.
                int endTime = (Integer.parseInt(list2.get(0).getEndHour()) * 60 +
                        Integer.parseInt(list2.get(0).getEndMin())) * 60 * 1000;
                if (baseEventBean.getThirdId() == 1033) {
                    conditionBean.setWeek(weeks);
                    conditionBean.setStartTime(startTime);
                    conditionBean.setEndTime(endTime);
                    addConditionbean(1033, 2);
                    break;
                }
                // Once weeks is set here, addTask keeps this period instead of using its default.
                timeBean.setWeeks(weeks);
                timeBean.setStartTime(startTime);
                timeBean.setEndTime(endTime);
                updatePeriodTime();
                break;
            case 1028://设备条件
                addConditionUi(View.GONE, View.VISIBLE);
                // subId 1041 delivers a list of ready-made rows. They are appended as they are,
                // without the duplicate removal that addConditionbean applies.
                if (baseEventBean.getSubId() == 1041) {
                    //多选
                    ArrayList entityArrayList = (ArrayList) baseEventBean.getData();
                    conditionAdapter.addData(entityArrayList);
                } else {
                    //单选
                    setDevice(baseEventBean);
                    addConditionbean(baseEventBean.getThirdId(), 3);
                }
                break;
            case 1050://音乐
                // Music and text results only ever edit an existing action, so an event without
                // thirdId 1033 is dropped.
                if (Integer.valueOf(baseEventBean.getThirdId()) != 1033)
                    return;
                MusicEntity.BodyBean.MusicsBean musicsBean = (MusicEntity.BodyBean.MusicsBean) baseEventBean.getData();
                // Only devs[0] of the selected action is changed.
                linkingBean.getDevs().get(0).setIndex(musicsBean.getIndex() + "");
                linkingBean.getDevs().get(0).setFileName(musicsBean.getFileName() + "");
                break;
            case 1051://语音
                if (Integer.valueOf(baseEventBean.getThirdId()) != 1033)
                    return;
                linkingBean.getDevs().get(0).setVoiceTxt((String) baseEventBean.getData());
                break;
            case 1029://延时
                addTaskUi(View.GONE, View.VISIBLE);
                // The data must be a boxed Integer holding seconds, and the cast unboxes it.
                linkingBean.setDelayTime((int) baseEventBean.getData());
                addLinkingbean(baseEventBean.getThirdId(), 1);
                break;
            case 1031://设备
                addTaskUi(View.GONE, View.VISIBLE);
                // Action devices follow the same split as conditions: subId 1041 appends a
                // prepared list, and anything else fills linkingBean through setDevice.
                if (baseEventBean.getSubId() == 1041) {
                    ArrayList entityArrayList = (ArrayList) baseEventBean.getData();
                    LinkingDragAdapter.addData(entityArrayList);
                } else {
                    setDevice(baseEventBean);
                    addLinkingbean(baseEventBean.getThirdId(), 2);
                }
                break;
            case 1030://场景
                addTaskUi(View.GONE, View.VISIBLE);
                // A scene action is stored as a one-element scenens list, holding the id and name
                // of the picked scene.
                SceneEntity.BodyBean sceneBody = (SceneEntity.BodyBean) baseEventBean.getData();

                List<TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.ScenensBean> scenensBeanList = new ArrayList<>();
                TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.ScenensBean scenensBean = new TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.ScenensBean();
                scenensBean.setSceneID(sceneBody.getSceneId());
                scenensBean.setSceneName(sceneBody.getSceneName());
                scenensBeanList.add(scenensBean);
                linkingBean.setScenens(scenensBeanList);
                addLinkingbean(baseEventBean.getThirdId(), 3);
                break;
        }
    }


    private void updatePeriodTime() {

        // Start 0, end 86,340,000 (23:59) and a weekday string equal to the every-day text
        // together collapse to the all-day label. Any other period shows start-end above its
        // weekdays.
        if (timeBean.getStartTime() == 0 && timeBean.getEndTime() == 86340000
                && StrUtil.getWeekString(timeBean.getWeeks()).equals("每天")) {
            tvConditionsPeriodTime.setText(("全天"));
        } else {
            // Subtracts the same constant that the condition rows add, so the period and the rows
            // display alike.
            tvConditionsPeriodTime.setText(SpanUtils.getInstance()
                    .append(MyUtils.getFormatDateTime(timeBean.getStartTime() - 28800000, "HH:mm")
                            + "-" +
                            MyUtils.getFormatDateTime(timeBean.getEndTime() - 28800000, "HH:mm"))
                    .setColor(getResources().getColor(R.color.textSecondary)).appendLine("")
                    .append(StrUtil.getWeekString(timeBean.getWeeks()))
                    .setColor(getResources().getColor(R.color.may_change))
                    .setTextSize(getResourceStr(R.dimen.sp_12)).create());
        }
    }


    //编辑时刷新当前条件，否则替换同类条件后添加
    private void addConditionbean(int type, int conditionType) {
        LogHelper.print(conditionBean.toString() + "\n" + currentPosition + "\n" + type + "\n" + 1033 + "\n" + (type == 1033));
        // type is the event's thirdId. For 1033, the bean is already in the list at
        // currentPosition, so only that row is redrawn.
        if (type == 1033) {
            conditionAdapter.notifyItemChanged(currentPosition);
        } else {
            // The type is set before the scan because the duplicate rules below depend on it.
            conditionBean.setConditionType(conditionType);
            Iterator<TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean> iterator = conditionAdapter.getData().iterator();
            while (iterator.hasNext()) {
                TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean canShu = iterator.next();
                // Time and time-span conditions exclude each other. Adding either one removes
                // every existing type 1 or type 2 row, so at most one time-based condition
                // remains.
                if ((conditionType == 1 || conditionType == 2)
                        && (canShu.getConditionType() == 1 || canShu.getConditionType() == 2)) {
                    // Rows are removed through the iterator, so the scan over the adapter's own
                    // list stays valid while rows are deleted.
                    iterator.remove();
                    conditionAdapter.notifyDataSetChanged();
                    continue;
                }

                // Device conditions are unique per uuid. An existing row with a null uuid is never
                // removed.
                if (conditionType == 3 && canShu.getConditionType() == 3
                        && (canShu.getUuid() != null && canShu.getUuid().equals(conditionBean.getUuid()))) {
                    iterator.remove();
                    conditionAdapter.notifyDataSetChanged();
                }
            }
            // The new bean is always appended at the end, after any rows it replaced were removed.
            conditionAdapter.addData(conditionBean);
        }

    }

    private void addLinkingbean(int type, int linkingType) {
        // Mirrors addConditionbean for actions. With 1033, the edited row is redrawn in place.
        if (type == 1033) {
            LinkingDragAdapter.notifyItemChanged(currentPosition);
        } else {
            linkingBean.setLinkingType(linkingType);
            // Delay actions (type 1) are never deduplicated, so a task can hold several delays.
            if (linkingType != 1) {
                //同一设备或同一场景只保留一个
                Iterator<TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean> iterator = LinkingDragAdapter.getData().iterator();
                while (iterator.hasNext()) {
                    TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean canShu = iterator.next();
                    // Rows of a different type are skipped, so the uuid and scene id checks only
                    // compare like with like.
                    if (linkingType != canShu.getLinkingType())
                        continue;
                    if (linkingType == 2) {
                        if (canShu.getLinkingType() == 2) {
                            // Device actions are compared by the uuid of devs[0]. Both the
                            // existing row and the new bean need a devs entry.
                            if (canShu.getDevs().get(0).getUuid()
                                    .equals(linkingBean.getDevs().get(0).getUuid())) {
                                iterator.remove();
                                LinkingDragAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (linkingType == 3) {
                        // Scene actions are compared by the sceneID of their first scene.
                        if (canShu.getScenens().get(0).getSceneID().equals(linkingBean.getScenens().get(0).getSceneID())) {
                            iterator.remove();
                            LinkingDragAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // The bean is appended after any matching row was removed, so a re-added device or
            // scene moves to the end of the order.
            LinkingDragAdapter.addData(linkingBean);
        }
    }

    /*把选中设备的状态写入当前条件或联动*/
    private void setDevice(BaseEventBean baseEventBean) {
        // Event id 1028 fills a device condition. The only other caller passes 1031, which fills a
        // device action.
        boolean condition = baseEventBean.getId() == 1028;
        // A 1032 payload is a room-device bean. Its four bool/value fields go into conditionBean,
        // and the method returns for either event id.
        if (baseEventBean.getSubId() == 1032) {
            RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean) baseEventBean.getData();
            conditionBean.setBool1(deviceVoBean.getBool1() + "");
            conditionBean.setValue1(deviceVoBean.getValue1() + "");
            conditionBean.setBool2(deviceVoBean.getBool2() + "");
            conditionBean.setValue2(deviceVoBean.getValue2() + "");
            return;
        }
        // Any other payload is a DeviceListEntity.BodyBean. Infrared (355) and 800 devices also
        // carry their details in subData.
        DeviceListEntity.BodyBean bodyBean = (DeviceListEntity.BodyBean) baseEventBean.getData();
        LogHelper.print(condition);
        if (condition) {
            // snid is only overwritten when the bean already has one.
            if (conditionBean != null && conditionBean.snid != null) {
                conditionBean.snid = bodyBean.getSnid();
            }
            LogHelper.print(bodyBean.toString());
            if (bodyBean.getDeviceId() == 355) {
                InfraredEntity.BodyBean infraredBody = (InfraredEntity.BodyBean) baseEventBean.getSubData();
                // Editing an infrared condition only changes the key. Adding one also copies its
                // id, name and infrared type, and the second setInfraredDeviceType call is the one
                // that takes effect.
                if (baseEventBean.getThirdId() == 1033) {
                    //编辑状态
                    conditionBean.setValue1(infraredBody.getFunctionKey() + "");
                    conditionBean.setFunctionKey(infraredBody.getFunctionKey() + "");
                } else {
                    LogHelper.print(infraredBody.toString());
                    conditionBean.setId(infraredBody.getId());
                    conditionBean.setValue1(infraredBody.getFunctionKey() + "");
                    conditionBean.setFunctionKey(infraredBody.getFunctionKey() + "");
                    conditionBean.setInfraredDeviceType(infraredBody.getFunctionKey() + "");
                    conditionBean.setInfraredName(infraredBody.getInfraredName());
                    conditionBean.setInfraredDeviceType(infraredBody.getInfraredDeviceType() + "");
                }
            } else if (bodyBean.getDeviceId() == 800) {

                // For device 800, state goes into value1 and mode into value2. cacId and wind
                // speed are also copied, and the name is built from cacId.
                CAirCCAllStates.BodyBean airCCBody = (CAirCCAllStates.BodyBean) baseEventBean.getSubData();
                LogHelper.print(airCCBody.toString());
                conditionBean.setId(airCCBody.getId());
                conditionBean.setValue1(airCCBody.getState() + "");
                conditionBean.setValue2(airCCBody.getMode() + "");
                conditionBean.setCacId(airCCBody.getCacId() + "");
                conditionBean.setMode(airCCBody.getMode() + "");
                conditionBean.setWindSpeed(airCCBody.getWindSpeed() + "");
                conditionBean.setName("空调" + airCCBody.getCacId());
                LogHelper.print((conditionBean).toString());
            }
            // subId 1032 copies the device's four raw state fields. 1001 sets both flags to "2",
            // with on/off in value1 and brightness in value2. Other subIds keep what was set
            // above.
            switch (baseEventBean.getSubId()) {
                case 1032:
                    conditionBean.setBool1(bodyBean.getBool1() + "");
                    conditionBean.setValue1(bodyBean.getValue1() + "");
                    conditionBean.setBool2(bodyBean.getBool2() + "");
                    conditionBean.setValue2(bodyBean.getValue2() + "");
                    break;
                case 1001://灯
                    conditionBean.setBool1("2");
                    conditionBean.setValue1(bodyBean.getOnoff() + "");
                    conditionBean.setBool2("2");
                    conditionBean.setValue2(bodyBean.getBrightness());
                    break;
            }
            // Identity fields are written only when adding, so an edited condition keeps its
            // device.
            if (baseEventBean.getThirdId() != 1033) {
                //添加状态
                conditionBean.setName(bodyBean.getDeviceName());
                conditionBean.setDeviceId(bodyBean.getDeviceId());
                conditionBean.setDeviceType(bodyBean.getDeviceType());
                conditionBean.setZonetype(bodyBean.getZonetype());
                conditionBean.setUuid(bodyBean.getUuid());
                // This runs after the subId switch, so for a new condition on any device other
                // than 770, value2 "0" and the device's bool2 replace the values set there.
                if (conditionBean.getDeviceId() != 770) {
                    conditionBean.setValue2("0");
                    conditionBean.setBool2(bodyBean.getBool2() + "");
                }
            }

        } else {
            // A fresh single-entry devs list is built. It replaces linkingBean's devs only on the
            // add paths.
            List<TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.DevsBean> devsBeanList = new ArrayList<>();
            TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.DevsBean devsBean = new TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.DevsBean();
            if (bodyBean.getDeviceId() == 355) {
                InfraredEntity.BodyBean infraredBody = (InfraredEntity.BodyBean) baseEventBean.getSubData();
                // When editing, the key goes into the existing devs[0] and no new entry is made.
                if (baseEventBean.getThirdId() == 1033) {
                    //编辑状态
                    linkingBean.getDevs().get(0).setFunctionKey(infraredBody.getFunctionKey() + "");
                } else {
                    devsBean.setId(infraredBody.getId());
                    devsBean.setOnoff(infraredBody.getFunctionKey());
                    devsBean.setFunctionKey(infraredBody.getFunctionKey() + "");
                    devsBean.setInfraredDeviceType(infraredBody.getFunctionKey() + "");
                    devsBean.setInfraredName(infraredBody.getInfraredName());
                    devsBean.setInfraredDeviceType(infraredBody.getInfraredDeviceType() + "");
                    devsBeanList.add(devsBean);
                    linkingBean.setDevs(devsBeanList);
                }
            }
            // On an edit, onoff is written into both onoff and value of devs[0]. On an add, the
            // whole device state is copied into the new entry, which becomes the only devs item.
            if (baseEventBean.getThirdId() == 1033) {
                // 关联，编辑状态
                linkingBean.getDevs().get(0).setOnoff(bodyBean.getOnoff());
                linkingBean.getDevs().get(0).setValue(bodyBean.getOnoff());
            } else {
                //添加状态
                devsBean.setValue(bodyBean.getOnoff());
                devsBean.setOnoff(bodyBean.getOnoff());
                devsBean.setName(bodyBean.getDeviceName());
                devsBean.setDeviceId(bodyBean.getDeviceId());
                devsBean.setDeviceType(bodyBean.getDeviceType());
                devsBean.setZonetype(bodyBean.getZonetype());
                devsBean.setUuid(bodyBean.getUuid());
                devsBean.setCCT(bodyBean.getCCT());
                devsBean.setBrightness(bodyBean.getBrightness());
                devsBean.setHue(bodyBean.getHue());
                devsBean.setSaturation(bodyBean.getSaturation());
                devsBean.setSnid(bodyBean.getSnid());
                devsBeanList.add(devsBean);
                linkingBean.setDevs(devsBeanList);
            }
            // This runs after the add branch, so for a new 800 action devsBean is already in the
            // list and these fields extend that same entry.
            if (bodyBean.getDeviceId() == 800) {
                CAirCCAllStates.BodyBean airCCBody = (CAirCCAllStates.BodyBean) baseEventBean.getSubData();
                if (baseEventBean.getThirdId() == 1033) {
                    linkingBean.getDevs().get(0).setOnoff(airCCBody.getState());
                    linkingBean.getDevs().get(0).setMode(airCCBody.getMode() + "");
                    linkingBean.getDevs().get(0).setTemperature(airCCBody.getTemperature() + "");
                    linkingBean.getDevs().get(0).setWindSpeed(airCCBody.getWindSpeed() + "");
                } else {
                    LogHelper.print(airCCBody.toString());
                    devsBean.setId(airCCBody.getId());
                    devsBean.setOnoff(airCCBody.getState());
                    devsBean.setMode(airCCBody.getMode() + "");
                    devsBean.setCacId(airCCBody.getCacId() + "");
                    devsBean.setMode(airCCBody.getMode() + "");
                    devsBean.setWindSpeed(airCCBody.getWindSpeed() + "");
                    linkingBean.setDevs(devsBeanList);
                    LogHelper.print(linkingBean.toString());
                }
            }
        }
    }


    /**
     * Needs at least one condition and one action. Otherwise a message is shown and nothing is
     * sent. The request is built from the two switches, the name, both adapter lists in their
     * current order and timeBean, serialized with Gson and posted as JSON.
     */
    private void addTask() {
        if (conditionAdapter.getData() == null || conditionAdapter.getData().size() == 0) {
            showShortToast("请选满足条件");
        } else if (LinkingDragAdapter.getData() == null || LinkingDragAdapter.getData().size() == 0) {
            showShortToast("请选择执行任务");
        } else {
            // When no period was chosen, the start is left as it is, the end becomes 86,340,000
            // (23:59) and the weeks become 1 to 7.
            if (timeBean.getWeeks() == null) {
                timeBean.setEndTime(86340000);
                List<Integer> list = new ArrayList<>();
                for (int i = 1; i <= 7; i++) {
                    list.add(i);
                }
                timeBean.setWeeks(list);
            }
            TaskDetailsEntity.BodyBean.LinkingBeanX linkingBeanX = new TaskDetailsEntity.BodyBean.LinkingBeanX();
            TaskDetailsEntity.BodyBean.AutoconditionBean autoconditionBean = new TaskDetailsEntity.BodyBean.AutoconditionBean();

            linkingBeanX.setLinking(LinkingDragAdapter.getData());
            autoconditionBean.setCondition(conditionAdapter.getData());

            AddTaskEntity addTaskEntity = new AddTaskEntity();
            addTaskEntity.setIsPush(sbPush.isChecked() ? 1 : 0);
            addTaskEntity.setStatus(sbEnable.isChecked() ? 1 : 0);
            addTaskEntity.setLinkingName(getEditTextStr(etName));
            addTaskEntity.setAutocondition(autoconditionBean);
            addTaskEntity.setLinking(linkingBeanX);
            addTaskEntity.setTimeBean(timeBean);
            // Tab 21 creates the task through addLinking, and tab 22 updates it through
            // updateLinking with the original id. Any other tab sends nothing. Either success
            // shows the server message, posts a BaseEventBean with id 1011 and closes the screen.
            if (tab == 21)
                ApiClient.getApi().addLinking(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(addTaskEntity)))
                        .subscribe(new CommonObserver<CodeEntity>(this, true) {
                            @Override
                            protected void onAccept(CodeEntity codeEntity) {
                                showShortToast(codeEntity.message);
                                EventBus.getDefault().post(new BaseEventBean(1011));
                                finish();
                            }
                        });
            if (tab == 22) {
                // taskBean is only assigned on tab 22, which is the only path that reads it here.
                addTaskEntity.setId(taskBean.getId());
                ApiClient.getApi().updateLinking(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(addTaskEntity)))
                        .subscribe(new CommonObserver<CodeEntity>(this, true) {
                            @Override
                            protected void onAccept(CodeEntity codeEntity) {
                                showShortToast(codeEntity.message);
                                EventBus.getDefault().post(new BaseEventBean(1011));
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * Sets up drag reordering for the action list. ItemDragAndSwipeCallback drives an
     * ItemTouchHelper attached to rvTask, and enableDragItem lets the adapter start drags with it.
     * The reordered list is what addTask later submits.
     */
    private void linkingDrag() {
        LinkingDragAdapter = new ItemDragAdapter(null);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(LinkingDragAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rvTask);
        rvTask.setAdapter(LinkingDragAdapter);
        /*开启拖动*/
        LinkingDragAdapter.enableDragItem(itemTouchHelper);
        LinkingDragAdapter.setOnItemDragListener(onItemDragListener);
    }


    /**
     * Opens the control screen that matches the device id passed as type, handing over the bean
     * being edited: conditionBean for 1028, and linkingBean otherwise. deviceTypeCode carries the
     * row's uuid at both call sites. sub_control_type 1033 is added so the result can be applied
     * in place.
     */
    private void dealDevice(int type, String deviceTypeName, String deviceTypeCode, int contorlType) {
        LogHelper.print(type);
        Bundle bundle = new Bundle();
        bundle.putInt("control_type", contorlType);
        bundle.putInt("sub_control_type", 1033);
        bundle.putSerializable("device_bean", contorlType == 1028 ? conditionBean : linkingBean);
        // Ids 0, 2, 9, 81, 254 and 256 share the general control screen. 512 and 514 open the
        // curtain screen, 355 and 800 the infrared screen, and 4 the scene-key screen.
        switch (type) {
            case 0:
            case 2:
            case 9:
            case 81:
            case 254:
            case 256:
                startActivity(new Intent(this, ControlActivity.class).putExtras(bundle));
                break;
            case 512:
            case 514:
                startActivity(new Intent(this, ControlCurtainActivity.class).putExtras(bundle));
                break;
            case 528://遥控灯
                startActivity(new Intent(this, ControlLanternActivity.class).putExtras(bundle));
                break;
            case 355:
            case 800:
                startActivity(new Intent(this, ControlInfraredActivity.class).putExtras(bundle));
                break;
            case 4://场景按键
                startActivity(new Intent(this, BindSceneActivity.class).putExtras(bundle));
                break;
            default:
                // The device type is compared here. On a match, the uuid is passed as
                // camera_id.
                if ("0x90009".equals(deviceTypeName)) {
                    bundle.putString("camera_id", deviceTypeCode);
                    startActivity(new Intent(this, CameraActivity.class).putExtras(bundle));
                } else {
                    startActivity(new Intent(this, TaskSensorActivity.class).putExtras(bundle));
                }
                break;
        }
    }

    /**
     * Creates the shared delay picker. On confirm, the seconds string s becomes linkingBean's
     * delay and the row at currentPosition is redrawn. Both the name tap and the row tap set
     * linkingBean before the dialog is shown.
     */
    private void initDialog() {
        timeSelectDialog = new TimeSelectDialog(this, "选择时间", "确定", 0);
        timeSelectDialog.setOnConfirmClickListener(new TimeSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String h, String m, String s) {
                // s must parse as an integer, or the confirm throws NumberFormatException.
                linkingBean.setDelayTime(Integer.parseInt(s));
                LinkingDragAdapter.notifyItemChanged(currentPosition);
            }

            @Override
            public void onDismiss() {

            }
        });
    }


}
