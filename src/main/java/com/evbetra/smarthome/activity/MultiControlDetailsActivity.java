/*
 * Screen for adding a light group (tab 24) or viewing and then editing an existing one (tab 25).
 * For tab 25 the group arrives as the serializable extra "bean", and its devices are fetched from
 * the server. The group's devices are held in a draggable list adapter. A device picked elsewhere
 * is appended when an EventBus event with id 24 arrives. Saving sends the name, the enable switch
 * and the device uuids, in list order, as JSON to setgroup, then broadcasts event 1038 and closes.
 * The inherited edit flag controls whether rows show a delete button.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.MulDetailsEntity;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.MulListEntity;
import com.evbetra.smarthome.http.entity.MulticontrolDetailsEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.SetGroupBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.DeviceImg;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SmartHomeAppTools;
import com.evbetra.smarthome.utils.SpanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多联开关详情
 */
public class MultiControlDetailsActivity extends TaskDetailsBaseActivity {

    /**
     * Backs rvTask. Its data list is the group membership that save sends and that the picker
     * receives as already-added uuids.
     */
    private ItemDragAdapter subDeviceDragAdapter;
    /**
     * Set only on the tab 25 path. It supplies the group name shown and the group id sent back on
     * save.
     */
    private MulListEntity.BodyBean mulListEntity;
    /**
     * The most recent device delivered by event 24. It is read only to build the row that is
     * appended.
     */
    private RoomDeviceListEntity.BodyBean.DeviceVoBean returnMainDeviceBean; //主设备

    @Override
    public void initEvent() {
        // Order matters: subDeviceDrag must create the adapter before controlType, because the
        // fetch callback and later events write rows into it.
        super.initEvent();
        initUi();
        subDeviceDrag();
        controlType();
    }

    public void initUi() {
        // An existing group (tab 25) opens read-only, so the button offers edit. Any other tab
        // shows complete, which onViewClicked treats as save.
        tvTitleRecord.setText(tab == 25 ? getResources().getText(R.string.edit) : getResources().getText(R.string.complete));
        tvTitle.setText(tab == 25 ? "查看灯组 " : "添加灯组");
        tvEditNameTip.setText("名称");
        tvTask.setText(R.string.bind_device);
        tvLlAddTask.setText(R.string.add_device_title);
        tvAddDevice.setText(R.string.add_device_title);
        tvAddDevice1.setText(R.string.add_device_title);
        llConditionsPeriod.setVisibility(View.GONE);
        llEnable.setVisibility(View.VISIBLE);
        tv_conditions.setVisibility(View.GONE);
        tvTask.setVisibility(View.GONE);
        v1.setVisibility(View.GONE);

    }


    private void subDeviceDrag() {
        // On tab 22 the existing adapter's rows carry over. Otherwise, including the first call
        // while the adapter is still null, the adapter starts empty.
        subDeviceDragAdapter = new ItemDragAdapter(tab == 22 && subDeviceDragAdapter != null ? subDeviceDragAdapter.getData() : null);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(subDeviceDragAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        // The same ItemTouchHelper is attached to the list and given to enableDragItem, so dragged
        // rows reorder the adapter's data. That order is the order of uuids sent on save.
        itemTouchHelper.attachToRecyclerView(rvTask);
        rvTask.setAdapter(subDeviceDragAdapter);
        subDeviceDragAdapter.enableDragItem(itemTouchHelper);
    }


    private void controlType() {
        // Adding starts editable with the empty-list prompt. Viewing hides both add areas until
        // edit mode. Any other tab leaves the mode unchanged.
        if (tab == 24) {//添加灯组
            edit = true;
            etName.setHint("大灯双控");
            addConditionUi(View.GONE, View.GONE);
            // Throughout the screen, addTaskUi(VISIBLE, GONE) marks an empty device list and
            // addTaskUi(GONE, VISIBLE) marks a list that has rows.
            addTaskUi(View.VISIBLE, View.GONE);
            edit(true);
        } else if (tab == 25) {  //编辑灯组
            edit = false;
            addConditionUi(View.GONE, View.GONE);
            addTaskUi(View.GONE, View.GONE);
            getGroup();
        }


    }


    private void getGroup() {
        // The tab 25 path requires this extra, because the next line dereferences it.
        mulListEntity = (MulListEntity.BodyBean) getIntent().getSerializableExtra("bean");
        etName.setText(mulListEntity.getGroupName());
        SetGroupBody queryBean = new SetGroupBody();
        queryBean.setGroupId(mulListEntity.getGroupId());
        RequestBody requestDetailBody = RequestBody.create
                (MediaType.parse("application/json"), new Gson().toJson(queryBean));
        ApiClient.getApi().getgroup(requestDetailBody).subscribe(new CommonObserver<MulDetailsEntity>(
                MultiControlDetailsActivity.this, true
        ) {
            @Override
            protected void onAccept(MulDetailsEntity entity) {
                // Only status 1 turns the switch on. Any other value leaves it off.
                sbEnable.setChecked(entity.getBody().getStatus() == 1);
                edit(false);
                // Replaces the rows with the server's device list. Nothing is merged.
                subDeviceDragAdapter.setNewData(entity.getBody().getDlist());
            }

        });

    }


    /**
     * Rows show the device name, an icon chosen by SmartHomeAppTools.dealDevice from id, type and
     * zone type, and the room name. The delete button is visible only while the activity's edit
     * flag is true.
     */
    public class ItemDragAdapter extends BaseItemDraggableAdapter<MulDetailsEntity.BodyBean.DlistBean, BaseViewHolder> implements Serializable {

        public ItemDragAdapter(List data) {
            super(R.layout.item_multi, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MulDetailsEntity.BodyBean.DlistBean item) {
            // A failure anywhere in the row setup is printed and leaves the row partly filled. The
            // delete listener below is still attached.
            try {
                DeviceImg deviceImg = SmartHomeAppTools.dealDevice(item.getDeviceId(), item.getDeviceType(),
                        item.getZonetype(), "");
                // Appending an empty string makes a null name display as the text "null" instead
                // of throwing.
                helper.setText(R.id.tv_name, SpanUtils.getInstance().append(item.getDeviceName() + "").create());
                helper.setImageResource(R.id.iv_image, deviceImg.getImgFocusId());
                helper.setVisible(R.id.tv_delete, edit);
                helper.getView(R.id.tv_drag).setVisibility(View.GONE);
                helper.setText(R.id.tv_status, item.getRoomName());

            } catch (Exception e) {
                e.printStackTrace();

            }
            // The listener is set again on every bind and reads the holder's position at click
            // time, so it removes the row currently shown there.
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        remove(helper.getAdapterPosition());
                        // Removing the last row brings back the empty-list prompt.
                        if (subDeviceDragAdapter.getData().size() == 0) {
                            addTaskUi(View.VISIBLE, View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            });

        }
    }

    /**
     * Runs on the main thread because it changes views and the adapter. Only id 24 is handled. Its
     * data is the picked device and its subData is the room name as a String. The row is appended,
     * and the add control switches to its non-empty state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean eventBus) {
        LogHelper.print(eventBus.toString());
        if (eventBus.getId() == 24) {
            addTaskUi(View.GONE, View.VISIBLE);
            returnMainDeviceBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean) eventBus.getData();
            subDeviceDragAdapter.addData(getBodyBeans((String) eventBus.getSubData(), returnMainDeviceBean.getDeviceName(), returnMainDeviceBean.getDeviceId(),
                    returnMainDeviceBean.getZonetype(), returnMainDeviceBean.getUuid()));
        }
    }


    /**
     * The row built here carries the fields that convert and save read: name, room, uuid, zone
     * type and device id. The device type is left unset.
     */
    private MulDetailsEntity.BodyBean.DlistBean getBodyBeans(String roomName, String name, int deviceId, int zoneType
            , String uuid) {
        MulDetailsEntity.BodyBean.DlistBean bodyBean = new MulDetailsEntity.BodyBean.DlistBean();
        bodyBean.setDeviceName(name);
        bodyBean.setRoomName(roomName);
        bodyBean.setUuid(uuid);
        bodyBean.setZonetype(zoneType);
        bodyBean.setDeviceId(deviceId);
        return bodyBean;
    }

    private MulticontrolDetailsEntity.BodyBean getBodyBean(String roomName, String name, int deviceId, int zoneType
            , String uuid) {
        MulticontrolDetailsEntity.BodyBean bodyBean = new MulticontrolDetailsEntity.BodyBean();
        MulticontrolDetailsEntity.BodyBean.DeviceVoBean deviceVoBean = new MulticontrolDetailsEntity.BodyBean.DeviceVoBean();
        MulticontrolDetailsEntity.BodyBean.DeviceVoBean.RoomVoBean roomVoBean = new MulticontrolDetailsEntity.BodyBean.DeviceVoBean.RoomVoBean();
        roomVoBean.setRoomName(roomName);
        deviceVoBean.setName(name);
        deviceVoBean.setDeviceId(deviceId);
        deviceVoBean.setZonetype(zoneType);
        deviceVoBean.setUuid(uuid);
        deviceVoBean.setRoomVo(roomVoBean);
        bodyBean.setDeviceVo(deviceVoBean);
        return bodyBean;
    }


    /**
     * Branches on the clicked id. Ids without a case, such as the add-condition views bound by the
     * binder, do nothing.
     */
    public void onViewClicked(View view) {
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_delete_word:
                etName.setText("");
                break;
            case R.id.tv_add_task:
            case R.id.ll_add_task:
                // Refreshes addedDeviceUuids first, so the picker receives the current rows' uuids
                // as a HashSet under "devices", with control_type 24.
                getAddedDevices();
                mBundle.putInt("control_type", 24);
                mBundle.putSerializable("devices", addedDeviceUuids);
                startActivity(new Intent(MultiControlDetailsActivity.this, SceneSettingActivity.class).putExtras(mBundle));
                break;

            case R.id.tv_title_record:
                // Both saving and entering edit mode need family-level permission. Without it,
                // only a toast is shown.
                if (!UserSp.getInstance().getFamilyLevel()) {
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                if (getEditTextStr(etName).isEmpty()) {
                    showShortToast("请输入任务名字");
                    return;
                }
                // Tab 24 saves immediately and leaves the switch here. For other tabs the button
                // label acts as the mode: complete means save, and edit means switch to editing.
                if (tab == 24) {
                    UpdateMulCon();
                    break;
                } else {
                    if (getString(R.string.complete).equals(getTextViewStr(tvTitleRecord))) {
                        UpdateMulCon();
                    } else {
                        // Posted rather than run directly, so the scroll happens after this click
                        // handler has returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview.fullScroll(View.FOCUS_DOWN);

                            }
                        });
                        edit(true);
                        tvTitle.setText(getEditTextStr(etName));
                        // This picks the empty-list prompt or the in-list add control to match the
                        // current row count.
                        if (subDeviceDragAdapter.getItemCount() == 0) {
                            addTaskUi(View.VISIBLE, View.GONE);
                        } else {
                            addTaskUi(View.GONE, View.VISIBLE);
                        }
                        tvTitleRecord.setText(R.string.complete);
                    }
                }
                // Reached only for tabs other than 24. The label reads complete after either
                // branch, so edit becomes true, and the rebind below shows every row's delete
                // button.
                edit = getString(R.string.complete).equals(getTextViewStr(tvTitleRecord));
                subDeviceDragAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * Rebuilt before each picker launch. The instance is reused and cleared, and repeated uuids
     * collapse to one entry.
     */
    private HashSet<String> addedDeviceUuids;

    /**
     * 获取已添加的设备
     */
    private void getAddedDevices() {
        if (addedDeviceUuids == null) {
            addedDeviceUuids = new HashSet<>();
        } else {
            addedDeviceUuids.clear();
        }
        for (int i = 0; i < subDeviceDragAdapter.getData().size(); i++) {
            addedDeviceUuids.add(subDeviceDragAdapter.getData().get(i).getUuid());
        }
    }


    //添加编辑灯组
    private void UpdateMulCon() {
        // Stops with a toast when the name is blank or the group has no devices.
        if (isEmptyData())
            return;
        SetGroupBody queryBean = new SetGroupBody();
        // Status goes as the string "1" or "0". Tab 25 sends oper "edit" with the group id, and
        // any other tab sends "add" with no id.
        queryBean.setStatus(sbEnable.isChecked() ? "1" : "0");
        queryBean.setOper(tab == 25 ? "edit" : "add");
        queryBean.setGroupName(etName.getText().toString());
        if (tab == 25) {
            queryBean.setGroupId(mulListEntity.getGroupId());
        }
        List<MulDetailsEntity.BodyBean.DlistBean> data = subDeviceDragAdapter.getData();
        ArrayList<String> strings = new ArrayList<>();
        // Uuids are taken in the adapter's current order, so drag reordering is saved.
        for (int i = 0; i < data.size(); i++) {
            strings.add(data.get(i).getUuid());
        }
        queryBean.setUuid(strings);
        RequestBody requestDetailBody = RequestBody.create
                (MediaType.parse("application/json"), new Gson().toJson(queryBean));
        ApiClient.getApi().setgroup(requestDetailBody).subscribe(new CommonObserver<CodeEntity>(MultiControlDetailsActivity.this, true) {
            @Override
            protected void onAccept(CodeEntity entity) {
                // Event 1038 is posted before finishing. The toast reads add_success for tab 24
                // and update_success otherwise.
                EventBus.getDefault().post(new BaseEventBean(1038));
                showToast(tab == 24 ? getString(R.string.add_success) : getString(R.string.update_success));
                finish();

            }
        });

    }


    private boolean isEmptyData() {
        if (getEditTextStr(etName).isEmpty()) {
            showToast("请输入设备名字");
            return true;
        }
        // Checked after the name, so a blank name reports first. Example: blank name with zero
        // rows shows only the name toast.
        if (subDeviceDragAdapter.getItemCount() == 0) {
            showToast("请选择副设备");
            return true;
        }
        return false;
    }

}
