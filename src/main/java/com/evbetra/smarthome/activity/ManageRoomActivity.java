/*
 * Shows the user's rooms in a three-column grid followed by an add tile, and lets the user open,
 * rename or delete them. Clicking or long-pressing a room stores it in selBean and its position in
 * deletePos, and the rename and delete dialogs then act on both. Each of those actions first
 * checks UserSp's family level. A successful delete removes the tile and posts FeebEvent 1000,
 * which also makes this activity reload the list through updateDevice.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.adapter.RoomAdapter;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间管理
 */
public class ManageRoomActivity extends BaseActivity {


    /**
     * Filled by ManageRoomActivity$$ViewBinder when ButterKnife.bind runs in onCreate.
     */
    ImageView ivTitleLeft;
    TextView tvTitle;
    RecyclerView rv;

    private RoomAdapter roomAdapter;
    private SingleInputDialog inputNameDialog;
    private TipConfirmDialog deleteRoomDialog;
    /**
     * Holds the room last clicked or long-pressed, which the dialogs read.
     */
    private RoomDeviceListEntity.BodyBean selBean;
    private TipConfirmDialog deviceOperatingDialog;
    /**
     * Holds the adapter position of selBean, used both to redraw a renamed tile and to remove a
     * deleted one.
     */
    private int deletePos;

    @Override
    public int setView() {
        return R.layout.activity_device_to_room;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ivTitleLeft.setImageResource(R.drawable.ic_back_white);
        tvTitle.setText(R.string.pop_manage_room);
        EventBus.getDefault().register(this);
        dialog();
        roomAdapter = new RoomAdapter(4, R.layout.item_device_to_room, null, null);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(roomAdapter);
        initData();
        roomAdapter.setOnItemClickListener(new RoomAdapter.OnItemClickListener() {

            @Override
            public void onclick(RoomDeviceListEntity.BodyBean bean, int position) {
                ManageRoomActivity.this.deletePos = position;
                selBean = bean;
                // The add tile built in initData has the room id add, so clicking it opens
                // RoomModelListActivity. Any other tile opens AddRoomActivity with type 10 and the
                // room bean.
                if (bean.getRoomIdId().equals("add")) {
                    startActivity(new Intent(ManageRoomActivity.this, RoomModelListActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 10);
                    bundle.putSerializable("room_bean", bean);
                    startActivity(new Intent(ManageRoomActivity.this, AddRoomActivity.class).putExtras(bundle));
                }
            }

            @Override
            public void onLongClick(RoomDeviceListEntity.BodyBean bean, int position) {
                SystemUtil.vibrator(ManageRoomActivity.this);
                selBean = bean;
                ManageRoomActivity.this.deletePos = position;
                // The delete text is prepared now, but the choice dialog opens first; the delete
                // confirmation appears only from its onDismiss callback.
                deleteRoomDialog.setContent("确定删除'" + bean.getRoomname() + "’房间吗?");
                deviceOperatingDialog.show();
            }
        });
    }

    /**
     * Posts the base request body from RequestBodyFactory and replaces all adapter data with the
     * server list each time.
     */
    private void initData() {
        ApiClient.getApi().getRoomList("list", RequestBody.create(MediaType.parse("application/json")
                , RequestBodyFactory.getInstance().getBase()))
                .subscribe(new CommonObserver<RoomDeviceListEntity>(this, true) {
                    @Override
                    protected void onAccept(RoomDeviceListEntity data) {
                        RoomDeviceListEntity.BodyBean addBean = new RoomDeviceListEntity.BodyBean();
                        addBean.setRoomId("add");
                        addBean.setImgFocusId(R.drawable.ic_add_intelligence);
                        ArrayList<RoomDeviceListEntity.BodyBean> entity = data.getBody();
                        // Appending after the server rooms keeps the add tile last in the grid.
                        entity.add(addBean);
                        roomAdapter.setNewData(entity);

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDevice(FeebEvent feebEvent) {
        if (feebEvent.getId() == 1000) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void dialog() {
        // The map is shared by every rename. userNo is fixed when the map is created, while roomId
        // and roomName are overwritten on each confirm before the map is serialised to JSON.
        HashMap<String, String> roomMap = new HashMap<>();
        roomMap.put("userNo", UserSp.getInstance().getUserno());
        inputNameDialog = new SingleInputDialog(this, "请输入昵称", 20, InputType.TYPE_CLASS_TEXT);
        inputNameDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String info) {
                roomMap.put("roomId", selBean.getRoomIdId());
                roomMap.put("roomName", info);
                ApiClient.getApi().renameRoom(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(roomMap)))
                        .subscribe(new CommonObserver<CodeEntity>(ManageRoomActivity.this, true) {
                            @Override
                            protected void onAccept(CodeEntity data) {
                                try {
                                    // Updates the bean in place and redraws only the tile at
                                    // deletePos, without reloading the list.
                                    selBean.setRoomname(info);
                                    roomAdapter.notifyItemChanged(deletePos);
                                    showToast("修改成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });

        deleteRoomDialog = new TipConfirmDialog(this, "确定删除？");
        deleteRoomDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                ApiClient.getApi().deleteRoom(UserSp.getInstance().getUserno(), UserSp.getInstance().getGatewayId(),
                        selBean.getRoomIdId())
                        .subscribe(new CommonObserver<BaseResp>(ManageRoomActivity.this
                                , true) {
                            @Override
                            protected void onAccept(BaseResp data) {
                                // deletePos must still be the position of selBean; each click or
                                // long-press sets it.
                                roomAdapter.remove(deletePos);
                                showToast("删除成功!");
                                EventBus.getDefault().post(new FeebEvent(1000, 1));
                            }
                        });
            }

            @Override
            public void onDismiss() {

            }
        });


        // onConfirm leads to renaming and onDismiss leads to deleting. Both show a permission tip
        // and stop when getFamilyLevel is false.
        deviceOperatingDialog = new TipConfirmDialog(this, "选择操作类型", "修改昵称", "删除");
        deviceOperatingDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                if (!UserSp.getInstance().getFamilyLevel()) {
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                inputNameDialog.show("修改昵称");
                // Prefills the input with the room's current name after the dialog is shown.
                inputNameDialog.setEditInput(selBean.getRoomname());
            }

            @Override
            public void onDismiss() {
                if (!UserSp.getInstance().getFamilyLevel()) {
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                deleteRoomDialog.show();
            }
        });
    }

    /**
     * Bound to iv_cancel, it closes the screen.
     */
    public void onViewClicked() {
        finish();
    }
}
