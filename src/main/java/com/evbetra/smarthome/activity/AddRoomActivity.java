/*
 * Shows and saves a room and its bound devices. The intent extra "type" picks the mode: 11 starts
 * from a room model (roomModeBean) and is editable at once; any other value shows an existing room
 * (roomBean) read-only until the title action switches on edit mode. A save first sends the room
 * info, then either stops and turns the screen into type 10 or sends the whole device list in
 * adapter order. EventBus links it to other screens: id 1047 delivers selected devices, id 29 a
 * chosen room model, and id 1000 is posted after changes. initEvent must run dialog, initType,
 * then initDevice, because the adapter reads the roomBean that initType loads.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.adapter.DeviceAdapter;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.BinddevicesBody;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.RoomEntity;
import com.evbetra.smarthome.http.entity.RoomModelEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.listener.OnDeleteClickListener;
import com.evbetra.smarthome.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddRoomActivity extends BaseActivity {

    /**
     * The generated ViewBinder writes these fields directly, so they must stay non-private.
     */
    TextView tvTitle;
    TextView tvTitleRecord;
    TextView tvDeviceNum;
    TextView tvRoomName;
    TextView tvRoomIcon;
    RecyclerView rvDevice;
    CardView tvAddDevice;
    ScrollView scrollView;

    /**
     * Once true, the title action saves instead of switching into edit mode; it is also set after
     * a first save with an empty list.
     */
    private boolean edit;

    private DeviceAdapter deviceManageAdapter;
    private Drawable dwLeft;
    private Drawable dwRight;
    private Bundle bundle;
    /**
     * Mode from the "type" extra, default 0. 11 selects roomModeBean and roomEntity, and the room
     * info save sends oper "edit" only when this is 10.
     */
    private int tab;
    RoomDeviceListEntity.BodyBean roomBean;
    /**
     * Body of the last room-info reply; its room id is used wherever tab is 11.
     */
    RoomEntity.BodyBean roomEntity;
    private RoomModelEntity.BodyBean roomModeBean;
    /**
     * Set by any server-side or list change, so a back press tells listeners to refresh.
     */
    private boolean mRefresh;
    /**
     * Set by a row deletion, so saving with an emptied list still sends the device list instead of
     * stopping after the room info.
     */
    private boolean removed;
    private int deletePos;
    private String scDeviceId;

    @Override
    public int setView() {
        return R.layout.activity_add_room;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        dialog();
        initType();
        initDevice();
    }

    /**
     * EventBus registration happens here once per creation and is paired with unregister in
     * onDestroy.
     */
    public void initType() {
        tab = getIntent().getIntExtra("type", 0);

        EventBus.getDefault().register(this);

        tvTitleRecord.setText(R.string.edit);

        if (tab == 11) {
            roomModeBean = (RoomModelEntity.BodyBean) getIntent().getSerializableExtra("room_bean");

            tvTitleRecord.setVisibility(View.VISIBLE);
            tvTitleRecord.setVisibility(View.VISIBLE);
            tvTitleRecord.setText(R.string.save);
            tvTitle.setText(R.string.room_edit);
            roomIcon(true);
        } else {
            roomBean = (RoomDeviceListEntity.BodyBean) getIntent().getSerializableExtra("room_bean");
            // A null device list shows a count of 0; for example, a list of 3 devices gives the
            // text with 3.
            tvDeviceNum.setText(roomBean.getDeviceVo() == null ? "已绑定0台设备" : "已绑定" + roomBean.getDeviceVo().size() + "台设备");
            // An existing room starts read-only: the name is not clickable and its arrow drawable
            // is removed.
            tvRoomName.setEnabled(false);
            roomIcon(false);
            tvTitle.setText(roomBean.getRoomname());
            tvRoomName.setCompoundDrawables(null, null, null, null);
        }
        // The add-device card stays hidden until edit mode or a successful save shows it.
        tvAddDevice.setVisibility(View.GONE);
        tvRoomName.setText(tab == 11 ? roomModeBean.getModelName() : roomBean.getRoomname());
    }

    /**
     * Rebuilds the icon row from the active bean's icon resource, with the arrow on the right only
     * when enabled.
     */
    public void roomIcon(boolean enable) {
        tvRoomIcon.setEnabled(enable);
        dwRight = getResources().getDrawable(R.drawable.ic_mine_next);
        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set to
        // its minimum size first.
        dwRight.setBounds(0, 0, dwRight.getMinimumWidth(), dwRight.getMinimumHeight());

        dwLeft = getResources().getDrawable(tab == 11 ? roomModeBean.getImgUnFocusId() : roomBean.getImgUnFocusId());
        dwLeft.setBounds(0, 0, dwLeft.getMinimumWidth(), dwLeft.getMinimumHeight());
        tvRoomIcon.setCompoundDrawables(dwLeft, null, enable ? dwRight : null, null);
    }

    /**
     * Single click handler for the four views the ViewBinder wires, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_record:
                // In model mode or once editing, the tap saves; otherwise the first tap only
                // switches the existing room into edit mode.
                if (edit || tab == 11) {
                    setroominfor();
                } else {
                    edit = true;
                    tvTitleRecord.setText(R.string.save);
                    editChangeUi();

                    if (rvDevice != null && deviceManageAdapter != null)
                        rvDevice.scrollToPosition(deviceManageAdapter.getItemCount() - 1);
                }

                break;
            case R.id.tv_room_name:
                // The dialog is shown before its input is prefilled with the current room name.
                inputDialog.show("请输入房间的名字");
                inputDialog.setEditInput(getTextViewStr(tvRoomName));
                break;
            case R.id.tv_room_icon:
                bundle = new Bundle();
                // Control type 29 matches the event id that updateData treats as a chosen room
                // model.
                bundle.putInt("control_type", 29);
                startActivity(RoomModelListActivity.class, false, bundle);
                break;
            case R.id.fl_add_device:
                Bundle bundle = new Bundle();
                // The room id is added only when a room reference exists; mode 11 takes it from
                // roomEntity, which a save fills.
                if (roomEntity != null || roomBean != null)
                    bundle.putString("room_id", tab == 11 ? roomEntity.getRoomId() : roomBean.getRoomIdId());
                startActivity(new Intent(this, AddDeviceListActivity.class).putExtras(bundle));
                break;
        }
    }

    /**
     * Sends the room name and model as JSON. The user, gateway and group come from UserSp, and
     * roomId is null in mode 11.
     */
    public void setroominfor() {
        Map<String, Object> params = new HashMap();
        params.put("userNo", UserSp.getInstance().getUserno());
        params.put("gatewayId", UserSp.getInstance().getGatewayId());
        params.put("roomModelId", tab == 11 ? roomModeBean.getModelId() : roomBean.getRoomModelId());
        params.put("roomName", tvRoomName.getText().toString());
        params.put("oper", tab == 10 ? "edit" : "add");
        params.put("roomId", tab == 11 ? null : roomBean.getRoomIdId());
        params.put("groupNo", UserSp.getInstance().getGroupNo());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));

        ApiClient.getApi().setroominfor(requestBody)
                .subscribe(new CommonObserver<RoomEntity>(this, true, true) {
                    @Override
                    protected void onAccept(RoomEntity entity) {
                        // The server message is shown before the body is checked, so a reply with
                        // a null body still gives feedback.
                        showToast(entity.message);
                        roomEntity = entity.getBody();

                        if (roomEntity == null) return;
                        tvRoomName.setEnabled(false);
                        tvRoomName.setCompoundDrawables(null, null, null, null);
                        // Marks a change so a later back press broadcasts a refresh.
                        mRefresh = true;
                        tvAddDevice.setVisibility(View.VISIBLE);
                        // With no devices to bind and none removed, the save ends here. The screen
                        // switches to type 10 with a new roomBean holding the returned model and room
                        // ids, so the next save goes out with oper "edit".
                        if (deviceManageAdapter == null || deviceManageAdapter.getData().size() == 0 && !removed) {
                            EventBus.getDefault().post(new FeebEvent(1000, null));
                            edit = true;
                            roomBean = new RoomDeviceListEntity.BodyBean();
                            roomBean.setRoomModelId(entity.getBody().getRoomModelId());
                            roomBean.setRoomId(entity.getBody().getRoomId());
                            tab = 10;
                            dismissLoadPw();
                        } else {
                            // 绑定设备
                            bindDevicesToRoom();
                        }
                    }
                });
    }

    /**
     * Sends the full current list, not just additions, with each index equal to its adapter
     * position. For example, three rows go out with indices 0, 1 and 2, so the row order sets the
     * stored order. A list emptied by deletions sends an empty dlist.
     */
    private void bindDevicesToRoom() {
        if (deviceManageAdapter == null) return;

        BinddevicesBody body = new BinddevicesBody();
        body.setRoomId(tab == 11 ? roomEntity.getRoomId() : roomBean.getRoomIdId());
        List<BinddevicesBody.DlistBean> roomlist = new ArrayList<>();
        if (deviceManageAdapter != null) {
            List<RoomDeviceListEntity.BodyBean.DeviceVoBean> deviceVoList = deviceManageAdapter.getData();
            for (int i = 0; i < deviceVoList.size(); i++) {
                BinddevicesBody.DlistBean bean = new BinddevicesBody.DlistBean();
                bean.setScDeviceId(deviceVoList.get(i).getScdeviceId());
                bean.setIndex(i);
                roomlist.add(bean);
            }
        }
        body.setDlist(roomlist);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
        ApiClient.getApi().bindDevicesToRoom(requestBody)
                .subscribe(new CommonObserver<CodeEntity>(this, true, false) {
                    @Override
                    protected void onAccept(CodeEntity entity) {
                        // On success the screen closes, and FeebEvent 1000 with null data tells
                        // listeners the room changed.
                        showToast("保存成功");
                        finish();
                        EventBus.getDefault().post(new FeebEvent(1000, null));
                    }
                });
    }

    /**
     * Switches the existing room into edit mode: title, icon arrow, editable name and visible
     * add-device card, then scrolls to the bottom.
     */
    private void editChangeUi() {
        if (edit) {
            tvTitle.setText(R.string.room_edit);
            roomIcon(true);
            tvRoomName.setCompoundDrawables(null, null, dwRight, null);
            tvRoomName.setEnabled(true);

            // Posting defers the scroll until after the current message, once the newly shown card
            // and rows are laid out.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    //让scrollView直接滚动的底部
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            tvRoomName.setCompoundDrawables(null, null, null, null);
            tvRoomIcon.setCompoundDrawables(dwLeft, null, null, null);
        }
        // Every row gets its edit flag set, and notifyDataSetChanged below rebinds the rows so
        // they pick it up.
        List<RoomDeviceListEntity.BodyBean.DeviceVoBean> deviceVoList = deviceManageAdapter.getData();
        for (int i = 0; i < deviceVoList.size(); i++) {
            deviceVoList.get(i).setEdit(true);
        }
        tvAddDevice.setVisibility(edit ? View.VISIBLE : View.GONE);
        deviceManageAdapter.notifyDataSetChanged();

        LogHelper.print(deviceManageAdapter.getItemCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(FeebEvent event) {
        // Each selected device is copied into a new row bean and appended. The count then comes
        // from the adapter; for example, 2 existing rows plus 3 selected gives 5.
        if (event.getId() == 1047) {
            ArrayList<DeviceListEntity.BodyBean> selectlist = (ArrayList<DeviceListEntity.BodyBean>) event.getData();
            for (int i = 0; i < selectlist.size(); i++) {
                DeviceListEntity.BodyBean bean = selectlist.get(i);
                RoomDeviceListEntity.BodyBean.DeviceVoBean vobean = new RoomDeviceListEntity.BodyBean.DeviceVoBean();
                vobean.setDeviceId(bean.getDeviceId());
                vobean.setZonetype(bean.getZonetype());
                vobean.setDeviceType(bean.getDeviceType());
                vobean.setDeviceName(bean.getDeviceName());
                vobean.setScdeviceId(bean.getScdeviceId());
                deviceManageAdapter.addData(vobean);
            }
            mRefresh = true;
            //添加之后更新已经绑定设备
            tvDeviceNum.setText(String.format(getResourceStr(R.string.binded_device), deviceManageAdapter.getItemCount()));
        } else if (event.getId() == 29) {
            // The event carries the model id as data and the icon resource id as subData; both go
            // onto whichever bean the mode uses.
            String modelId = (String) event.getData();
            int roomIcon = (int) event.getSubData();
            if (tab == 11) {
                roomModeBean.setModelId(modelId);
                roomModeBean.setImgUnFocusId(roomIcon);
            } else {
                roomBean.setRoomModelId(modelId);//房间类型ID
                roomBean.setImgUnFocusId(roomIcon);
            }
            roomIcon(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Data 1 in this refresh event distinguishes it from the null data posted after a save.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mRefresh)
            EventBus.getDefault().post(new FeebEvent(1000, 1));
    }

    private void initDevice() {
        deviceManageAdapter = new DeviceAdapter(-1, this, R.layout.item_add_device, null);
        rvDevice.setAdapter(deviceManageAdapter);
        // In model mode roomBean is null at this point, so the list starts empty.
        if (roomBean != null) deviceManageAdapter.setNewData(roomBean.getDeviceVo());

        deviceManageAdapter.setOnDeleteClickListener(new OnDeleteClickListener() {
            // Deleting only removes the row locally and sets removed; the server sees the change
            // when the list is saved.
            @Override
            public void onDelete(int pos) {
                deviceManageAdapter.remove(pos);
                removed = true;
            }
        });

        rvDevice.setLayoutManager(new LinearLayoutManager(this) {
            // Vertical scrolling is disabled so the outer ScrollView moves the whole page and the
            // list shows all rows.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    private SingleInputDialog inputDialog;
    private TipConfirmDialog deleteDeviceDialog;

    private void dialog() {
        inputDialog = new SingleInputDialog(this, "请输入房间的名字");
        inputDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(final String input) {
                // The new name is only displayed; it reaches the server with the next save.
                tvRoomName.setText(input);
            }
        });

        deleteDeviceDialog = new TipConfirmDialog(this, "确定删除‘xxx’设备？");
        deleteDeviceDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                deviceManageAdapter.remove(deletePos);
                ApiClient.getApi().unbinddevice(UserSp.getInstance().getUserno(), tab == 11 ? roomEntity.getRoomId() : roomBean.getRoomIdId(), scDeviceId)
                        .subscribe(new CommonObserver<BaseResp>(AddRoomActivity.this, true) {
                            @Override
                            protected void onAccept(BaseResp entity) {
                                mRefresh = true;
                                showToast(getResourceStr(R.string.successfully_deleted));
                                tvDeviceNum.setText(String.format(getResourceStr(R.string.binded_device), deviceManageAdapter.getItemCount()));
                            }
                        });
            }

            @Override
            public void onDismiss() {
            }
        });
    }
}
