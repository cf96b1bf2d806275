/*
 * Shows one room's devices in a two-column grid, where a tap opens the device's control screen and
 * a long press starts multi-selection for moving, pinning, renaming or deleting devices. The
 * room's bean arrives through the fragment arguments, but the device list itself is filled only
 * later by EventBus events that carry this room's index. Selection mode lives in the static
 * Store.OPERATION, which is shared by every instance, and the two dialogs opened on long press
 * drive the operations through callbacks that read the devices collected by selDeviceVoBeans().
 * Successful move, pin and rename requests set the mode back to 0.
 */
package com.evbetra.smarthome.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.MyApplication;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.activity.BindSceneActivity;
import com.evbetra.smarthome.activity.CameraActivity;
import com.evbetra.smarthome.activity.ControlActivity;
import com.evbetra.smarthome.activity.ControlCurtainActivity;
import com.evbetra.smarthome.activity.ControlLanternActivity;
import com.evbetra.smarthome.activity.DistributionDevListActivity;
import com.evbetra.smarthome.activity.MusicListActivity;
import com.evbetra.smarthome.activity.MusicPlayTextActivity;
import com.evbetra.smarthome.adapter.DeviceAdapter;
import com.evbetra.smarthome.bean.DeviceFragmentBean;
import com.evbetra.smarthome.dialog.DeviceRecycleViewDialog;
import com.evbetra.smarthome.dialog.HomeRecycleViewDialog;
import com.evbetra.smarthome.dialog.SingleInputDialog;
import com.evbetra.smarthome.dialog.TitleLayoutViewDialog;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestApi;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.annotation.NeedPermisson;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.BinddevicesBody;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.DeviceSatutsEntity;
import com.evbetra.smarthome.http.entity.DeviceUuidbody;
import com.evbetra.smarthome.http.entity.ReqRelatedDeviceBody;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.PermissionsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the serialized DeviceFragmentBean and initEvents
     * reads it back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String INDEX = "index";
    private static final String ROOM_ID = "index";
    private static final String DEFAULT_DEVICE_NUM = "defaultDeviceNum";

    /**
     * These are package-private so the generated ViewBinder in the same package can assign them.
     * They are null before onCreateView binds them and after onDestroyView unbinds them.
     */
    RecyclerView list;
    TextView tvDefaultDeviceNum;
    ImageView ivDelete;
    private DeviceAdapter deviceAdapter;
    /**
     * Room position copied from the bean. updateData applies a 1043 event only when the event's
     * sub id equals this value.
     */
    private int index;
    private int defaultDeviceNum;
    private DeviceFragmentBean fragmentBean;
    private HomeRecycleViewDialog homeRecycleViewDialog;
    private SingleInputDialog inputNameDialog;
    private TitleLayoutViewDialog titleLayoutViewDialog;
    /**
     * Devices picked up by the most recent selDeviceVoBeans() call. The dialog callbacks and
     * deleteDevice read it after the user confirms, so every operation refreshes it first.
     */
    private ArrayList<RoomDeviceListEntity.BodyBean.DeviceVoBean> selDeviceVoBeans;
    private DeviceRecycleViewDialog deviceRecycleViewDialog;
    /**
     * This is a field rather than a local because checkPermission runs after the permission
     * request and opens the camera screen with the bundle built by the last controlDevice call.
     */
    private Bundle bundle;
    private String roomId;
    /**
     * One-shot flag. When it is true, the next selDeviceVoBeans() call also removes the selected
     * devices from the adapter's list, and that call then resets the flag.
     */
    private boolean remove;

    public DeviceFragment() {
    }

    /**
     * @return A new instance of fragment DeviceFragment.
     */
    public static DeviceFragment newInstance(DeviceFragmentBean deviceFragmentBean) {
        DeviceFragment fragment = new DeviceFragment();
        Bundle args = new Bundle();
        // The whole bean is stored under a single key, and initEvents unpacks index, roomId and
        // defaultDeviceNum from it.
        args.putSerializable(ARG_COLUMN_COUNT, deviceFragmentBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy lets events arrive while the view
        // is destroyed, which is why updateData checks list and deviceAdapter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int contentView() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // This builds the rename dialog before any click can reach the rename callback that shows
        // it.
        dialog();
        if (getArguments() != null) {
            fragmentBean = (DeviceFragmentBean) getArguments().getSerializable(ARG_COLUMN_COUNT);
            if (fragmentBean != null) {
                this.index = fragmentBean.getIndex();
                this.roomId = fragmentBean.getRoomId();
                this.defaultDeviceNum = fragmentBean.getDefaultDeviceNum();
            }
            LogHelper.print(index + "---------");
            // The banner appears only while the stored preference allows it and the count is
            // nonzero. With a count of 3 both views are visible and the text ends in 3; with a
            // count of 0 both are hidden.
            if (UserSp.getInstance().getDefaultDeviceNumShow()) {
                tvDefaultDeviceNum.setVisibility(defaultDeviceNum == 0 ? View.GONE : View.VISIBLE);
                ivDelete.setVisibility(defaultDeviceNum == 0 ? View.GONE : View.VISIBLE);
                tvDefaultDeviceNum.setText("当前存在未分配的房间设备（" + defaultDeviceNum + "）");
            } else {
                tvDefaultDeviceNum.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            }
        }

        // The home and title dialogs must exist before the long-press listener below can call
        // show() on them.
        initDialog();
        // The adapter starts with no data. Devices appear only when updateData receives a 1043
        // event for this room.
        deviceAdapter = new DeviceAdapter(19, MyApplication.getAppContext(), R.layout.item_device, null);

        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Users without family-level rights get a toast, and returning false leaves the
                // long press unconsumed.
                if (!UserSp.getInstance().getFamilyLevel()) {
                    showToast(getString(R.string.permission_tip));
                    return false;
                }
                // If selection mode is already on, a second long press does nothing.
                if (Store.OPERATION == 1)
                    return false;
                homeRecycleViewDialog.show();
                titleLayoutViewDialog.show();
                // Entering mode 1 makes later taps toggle selection instead of opening control
                // screens. The full redraw lets every item reflect the new mode.
                Store.OPERATION = 1;
                deviceAdapter.notifyDataSetChanged();
                // The pressed device starts out selected, so the title count begins at 1 unless
                // other flags are already set.
                RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean) deviceAdapter.getData().get(position);
                deviceVoBean.setSelect(true);
                deviceAdapter.notifyItemChanged(position);
                updateTitleSize();
                return true;
            }
        });
        deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onclick(RoomDeviceListEntity.BodyBean.DeviceVoBean v, int position) {
                // Modes 2 and 3, set by select-all, both fall back to per-item mode 1, so the tap
                // below toggles just this device.
                if (Store.OPERATION == 2) {
                    Store.OPERATION = 1;
                }
                if (Store.OPERATION == 3) {
                    Store.OPERATION = 1;
                }
                if (Store.OPERATION == 1) {
                    v.setSelect(!v.isSelect());
                    deviceAdapter.notifyItemChanged(position);
                    updateTitleSize();
                    return;
                }
                // Only mode 0, or any value outside 1 to 3, reaches this line and opens the
                // device's screen.
                controlDevice(v, position);
            }

            @Override
            public void selOnclick(RoomDeviceListEntity.BodyBean.DeviceVoBean v, int position) {
            }
        });

    }

    private void updateTitleSize() {
        if (deviceAdapter == null)
            return;
        int selectDeviceSize = 0;
        // The loop counts the selected flags across all items. For example, with five devices and
        // two flagged, the title shows 2.
        for (int i = 0; i < deviceAdapter.getData().size(); i++) {
            if (deviceAdapter.getData().get(i).isSelect())
                selectDeviceSize++;
        }
        if (titleLayoutViewDialog != null)
            titleLayoutViewDialog.setIvTitle(selectDeviceSize);
    }

    public void controlDevice(RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean, final int position) {
        // A fresh bundle is built for every call. Control type 2 and the device bean are added in
        // every case before the type checks pick a screen.
        bundle = new Bundle();
        bundle.putInt("control_type", 2);
        bundle.putSerializable("device_bean", deviceVoBean);
        // These three type strings are checked before the numeric id, so they win whatever the
        // device id is.
        if (deviceVoBean.getDeviceType().equals("0x9000A")) {
            bundle.putString("device_uuid", deviceVoBean.getUuid());
            startActivity(new Intent(getActivity(), MusicListActivity.class).putExtras(bundle));
            return;
        }
        if (deviceVoBean.getDeviceType().equals("0x9000B")) {
            bundle.putString("device_uuid", deviceVoBean.getUuid());
            startActivity(new Intent(getActivity(), MusicPlayTextActivity.class).putExtras(bundle));
            return;
        }
        if (deviceVoBean.getDeviceType().equals("0x9000C")) {
            startActivity(new Intent(getActivity(), DistributionDevListActivity.class).putExtras(bundle));
            return;
        }
        // For the numeric id: 0 opens the camera only when the type also matches, 257 opens
        // nothing, 512 and 514 share the curtain screen, and every id not listed goes to
        // ControlActivity.
        switch (deviceVoBean.getDeviceId()) {
            case 0://摄像头
                if (deviceVoBean.getDeviceType().equals("0x90009")) {
                    bundle.putString("camera_id", deviceVoBean.getUuid());
                    // This tag must equal the tag on checkPermission, which is the method that
                    // finally starts the camera screen.
                    PermissionsUtils.request(this, "cameraPermission");
                }
                break;
            case 4:
                startActivity(new Intent(getActivity(), BindSceneActivity.class).putExtras(bundle));
                break;
            case 257:
                break;
            case 512:
            case 514:
                startActivity(new Intent(getActivity(), ControlCurtainActivity.class).putExtras(bundle));
                break;
            case 528:
                startActivity(new Intent(getActivity(), ControlLanternActivity.class).putExtras(bundle));
                break;
            default:
                startActivity(new Intent(getActivity(), ControlActivity.class).putExtras(bundle));
                break;
        }
    }

    /**
     * The method runs only through the permission helper with this tag. It reads the bundle field,
     * so it depends on controlDevice having been called just before.
     */
    @NeedPermisson(
            value = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
            tag = "cameraPermission")
    public void checkPermission() {
        startActivity(new Intent(getActivity(), CameraActivity.class).putExtras(bundle));
    }

    /**
     * Two dialogs are created here. The home dialog holds the bulk actions and the room picker,
     * and the title dialog shows the selected count plus a cancel action that leaves selection
     * mode.
     */
    private void initDialog() {
        homeRecycleViewDialog = new HomeRecycleViewDialog(getActivity(), null);
        homeRecycleViewDialog.setOnConfirmClickListener(new HomeRecycleViewDialog.OnConfirmClickListener() {

            @Override
            public void onConfirm(RoomDeviceListEntity.BodyBean body) {
                // selDeviceVoBeans stays null until one of the actions has collected a selection,
                // and in that case nothing is sent.
                if (selDeviceVoBeans != null) {
                    int position = 0;
                    // Moved devices are numbered after the target room's last device. If that
                    // device has index 4, moving two devices sends indices 5 and 6; an empty room
                    // starts at 0.
                    if (body != null && body.getDeviceVo() != null && !body.getDeviceVo().isEmpty())
                        position = body.getDeviceVo().get(body.getDeviceVo().size() - 1).getIndex() + 1;
                        ApiClient.getApi()
                                .resetroomid(RequestBody.create(MediaType.parse("application/json"),
                                        new Gson().toJson(getBinddevicesBody(selDeviceVoBeans, position, body.getRoomIdId()))))
                                .subscribe(new CommonObserver<CodeEntity>(DeviceFragment.this, true) {
                                    @Override
                                    protected void onAccept(CodeEntity codeEntity) {
                                        showToast("移动成功");
                                        Store.OPERATION = 0;
                                        // Event 1000 with data 0 is posted so that subscribers
                                        // reload after the move.
                                        EventBus.getDefault().post(new FeebEvent(1000, Integer.valueOf(0)));
                                    }
                                });
                }
                // Both dialogs close immediately, without waiting for the request's response.
                homeRecycleViewDialog.cancelDialog();
                titleLayoutViewDialog.cancel();

            }

            @Override
            public void top() {
                DeviceFragment.this.top();
            }

            @Override
            public void selALL() {
                // Select-all flips between modes 2 and 3 and sets the title to the full count or
                // to 0. It does not touch any device's selected flag here; it only redraws.
                if (Store.OPERATION == 2) {
                    Store.OPERATION = 3;
                    titleLayoutViewDialog.setIvTitle(0);
                } else {
                    Store.OPERATION = 2;
                    titleLayoutViewDialog.setIvTitle(deviceAdapter.getData().size());
                }
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void move() {
                // Move first collects the selection, then loads the user's rooms for the current
                // gateway into the home dialog. Picking a room there leads to onConfirm above.
                selDeviceVoBeans();
                if (selDeviceVoBeans.size() == 0) {
                    showShortToast("请先选择设备，再操作");
                    return;
                }
                Map<String, Object> stringMap = new HashMap<>();
                stringMap.put("userNo", UserSp.getInstance().getUserno());
                stringMap.put("gatewayId", UserSp.getInstance().getGatewayId());
                ApiClient.getApi().getRoomList("list",
                        RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(stringMap)))
                        .subscribe(new CommonObserver<RoomDeviceListEntity>(DeviceFragment.this, false) {
                            @Override
                            protected void onAccept(RoomDeviceListEntity roomDeviceListEntity) {
                                // The room list is shown only after the request succeeds. The
                                // false flag here differs from the true passed by the other
                                // requests.
                                homeRecycleViewDialog.settingRoomName(roomDeviceListEntity.getBody());
                            }
                        });
            }

            @Override
            public void cancel() {
                LogHelper.print("1111111111111111");
                titleLayoutViewDialog.cancel();
            }

            @Override
            public void rename() {
                // Rename needs exactly one selected device. Its current name is placed in the
                // input, and the confirm handler set up in dialog() sends the change.
                selDeviceVoBeans();
                if (selDeviceVoBeans.size() == 0) {
                    showShortToast("请先选择设备，再操作");
                    return;
                }
                if (selDeviceVoBeans.size() != 1) {
                    showShortToast("修改姓名只能选择一个设备");
                    return;
                }
                inputNameDialog.show("设备昵称");
                inputNameDialog.setEditInput(selDeviceVoBeans.get(0).getDeviceName());
            }

            @Override
            public void delete() {
                selDeviceVoBeans();
                if (selDeviceVoBeans.size() == 0) {
                    showShortToast("请先选择设备，再操作");
                    return;
                }
                // The permission check comes after the empty check, so a user without rights who
                // has selected nothing sees the selection toast.
                if (!UserSp.getInstance().getFamilyLevel()) {
                    showToast(getString(R.string.permission_tip));
                    return;
                }
                ArrayList<String> uuidList = new ArrayList<>();
                for (int i = 0; i < selDeviceVoBeans.size(); i++) {
                    uuidList.add(selDeviceVoBeans.get(i).getUuid());
                }
                ReqRelatedDeviceBody reqRelatedDeviceBody = new ReqRelatedDeviceBody();
                reqRelatedDeviceBody.setUuid(uuidList);
                // Before deleting, the server is asked for the devices related to the selected
                // uuids, and those are listed in a confirmation dialog. Only confirming there
                // calls deleteDevice.
                ApiClient.getApi().getRelatedDeviceList(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(reqRelatedDeviceBody))).subscribe(new CommonObserver<DeviceListEntity>(DeviceFragment.this, true) {
                    @Override
                    protected void onAccept(DeviceListEntity deviceListEntity) {
                        deviceRecycleViewDialog = new DeviceRecycleViewDialog(getActivity(), "删除此设备，以下设备将会一起删除", deviceListEntity.getBody());
                        deviceRecycleViewDialog.setOnConfirmClickListener(new DeviceRecycleViewDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                deleteDevice();
                            }

                            @Override
                            public void onDismiss() {
                            }
                        });
                        deviceRecycleViewDialog.show();
                    }
                });

            }
        });
        titleLayoutViewDialog = new TitleLayoutViewDialog(getActivity(), null);
        titleLayoutViewDialog.setOnConfirmClickListener(new TitleLayoutViewDialog.OnConfirmClickListener() {
            @Override
            public void cancel() {
                // Cancelling from the title bar leaves selection mode, redraws every item and
                // closes the home dialog if it is open.
                Store.OPERATION = 0;
                deviceAdapter.notifyDataSetChanged();
                if (homeRecycleViewDialog.isShowing())
                    homeRecycleViewDialog.cancelDialog();
            }
        });
    }

    public void top() {
        // Setting remove makes the next call lift the selected devices out of the list. The flag
        // is cleared even when nothing was selected, so nothing is removed in that case.
        remove = true;
        selDeviceVoBeans();
        if (selDeviceVoBeans.size() == 0) {
            showShortToast("请先选择设备，再操作");
            return;
        }
        // The cast requires the adapter to hold an ArrayList; any other List type throws
        // ClassCastException.
        ArrayList<RoomDeviceListEntity.BodyBean.DeviceVoBean> data = (ArrayList<RoomDeviceListEntity.BodyBean.DeviceVoBean>) deviceAdapter.getData();
        if (selDeviceVoBeans != null)
            data.addAll(0, selDeviceVoBeans);
        homeRecycleViewDialog.cancelDialog();
        titleLayoutViewDialog.cancel();
        // The reordered list is saved immediately as the room's full device order.
        bindDevicesToRoom();
    }


    private void bindDevicesToRoom() {
        if (deviceAdapter == null)
            return;
        // Every device in the adapter is sent with index 0, 1, 2 and so on, in its current order,
        // for this fragment's room.
        BinddevicesBody binddevicesBody = getBinddevicesBody(deviceAdapter.getData(), 0,roomId);
        ApiClient.getApi().bindDevicesToRoom(
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(binddevicesBody)))
                .subscribe(new CommonObserver<CodeEntity>(DeviceFragment.this, true, false) {
                    @Override
                    protected void onAccept(CodeEntity codeEntity) {
                        // After a successful save, selection mode ends and the grid is redrawn.
                        Store.OPERATION = 0;
                        deviceAdapter.notifyDataSetChanged();
                        showToast("保存成功");
                    }

                });
    }

    /**
     * The method pairs each device's scdeviceId with its list position plus the index offset. With
     * an offset of 5, the first two devices get 5 and 6.
     */
    private BinddevicesBody getBinddevicesBody(List<RoomDeviceListEntity.BodyBean.DeviceVoBean> deviceVoBeans, int index,String roomId) {
        BinddevicesBody binddevicesBody = new BinddevicesBody();
        binddevicesBody.setRoomId(roomId);
        ArrayList<BinddevicesBody.DlistBean> dlistBeans = new ArrayList<>();
        for (int i = 0; i < deviceVoBeans.size(); i++) {
            BinddevicesBody.DlistBean dlistBean = new BinddevicesBody.DlistBean();
            dlistBean.setScDeviceId(deviceVoBeans.get(i).getScdeviceId());
            dlistBean.setIndex(i + index);
            dlistBeans.add(dlistBean);
        }
        binddevicesBody.setDlist(dlistBeans);
        return binddevicesBody;
    }

    private void deleteDevice() {
        // Each device gets its own request holding a single entry made of its uuid and ieee, so
        // one failure does not stop the others.
        for (int i = 0; i < selDeviceVoBeans.size(); i++) {
            DeviceUuidbody.DevsBean devsBean = new DeviceUuidbody.DevsBean(selDeviceVoBeans.get(i).getUuid(),selDeviceVoBeans.get(i).getIeee());
            ArrayList<DeviceUuidbody.DevsBean> list = new ArrayList<>();
            list.add(devsBean);
            DeviceUuidbody uuidbody = new DeviceUuidbody(UserSp.getInstance().getUserno(), list);
            // finalI is an effectively final copy of i, which the anonymous observer can capture.
            int finalI = i;
            ApiClient.getApi()
                    .deleteDevice(RequestBody.create(MediaType.parse("application/json"),
                            new Gson().toJson(uuidbody)))
                    .subscribe(new CommonObserver<BaseResp>(DeviceFragment.this, true,i !=selDeviceVoBeans.size() - 1) {
                        @Override
                        protected void onAccept(BaseResp codeEntity) {
                            // Only the success of the last request shows the toast and posts
                            // events 1000 and 1045. The outcomes of the earlier requests only
                            // surface through their error toasts.
                            if(finalI ==selDeviceVoBeans.size() - 1){
                                showToast("删除成功");
                                //刷新
                                EventBus.getDefault().post(new FeebEvent(1000, null));
                                EventBus.getDefault().post(new FeebEvent(1045, null));
                            }
                        }

                        @Override
                        protected void onError(int code, String errmsg) {
                            super.onError(code, errmsg);
                            showShortToast(errmsg);
                        }
                    });
        }
    }

    public void selDeviceVoBeans() {
        // The list is reused and cleared on each call, so any callback that still holds it sees
        // the latest selection.
        ArrayList<RoomDeviceListEntity.BodyBean.DeviceVoBean> data = (ArrayList<RoomDeviceListEntity.BodyBean.DeviceVoBean>) deviceAdapter.getData();
        if (selDeviceVoBeans == null)
            selDeviceVoBeans = new ArrayList<>();
        else
            selDeviceVoBeans.clear();
        // An explicit iterator is needed because removing items inside a for-each loop would throw
        // ConcurrentModificationException.
        for (Iterator<RoomDeviceListEntity.BodyBean.DeviceVoBean> iterator = data.iterator(); iterator.hasNext(); ) {
            RoomDeviceListEntity.BodyBean.DeviceVoBean next = iterator.next();
            // Null entries are skipped. Only flagged devices are collected, and they keep their
            // order in the list.
            if (next != null && next.isSelect()) {
                selDeviceVoBeans.add(next);
                if (remove)
                    iterator.remove();
            }
        }
        remove = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind fills list, tvDefaultDeviceNum and ivDelete through the generated
        // ViewBinder, and initEvents relies on them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter and layout manager are detached while list is still bound; the unbind below
        // sets list to null.
        list.setLayoutManager(null);
        list.setAdapter(null);
        super.onDestroyView();
        LogHelper.print(index);
        ButterKnife.unbind(this);
    }

    private void controlState(final RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean,
                              final int i, final int funId, final String value, final String mes) {
        ApiClient.getApi()
                .control(RequestBody.create(MediaType.parse("application/json"),
                        RequestBodyFactory.getInstance().controlState(true, funId, value)))
                .subscribe(new CommonObserver<BaseResp>(this, true) {

                    @Override
                    protected void onAccept(BaseResp codeEntity) {
                        if (!TextUtils.isEmpty(mes))
                            showToast(mes);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(FeebEvent updateEvent) {
        LogHelper.print("getid" + updateEvent.getId());
        // Event 1043 carries device data for one room, and event 1044 asks to scroll to the top.
        if (updateEvent.getId() == 1043) {
            LogHelper.print("index" + index + "////event.getSubId()" + updateEvent.getSubId());
            // Several fragments receive the same event, so only the one whose index equals the sub
            // id applies the data.
            if (list != null && deviceAdapter != null && updateEvent.getData() != null && updateEvent.getSubId() == index) {
                LogHelper.print("event.getSubId()" + updateEvent.getSubId() + "index" + index);
                // A third id of -1 replaces the whole list. Any other value copies only that
                // position from the incoming list.
                if (updateEvent.getThirdId() == -1) {
                    deviceAdapter.setNewData((List) updateEvent.getData());
                    deviceAdapter.notifyDataSetChanged();
                } else {
                    try {
                        ((List) deviceAdapter.getData()).set(updateEvent.getThirdId(),
                                ((List) updateEvent.getData()).get(updateEvent.getThirdId()));
                        deviceAdapter.notifyItemChanged(updateEvent.getThirdId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // This check runs for any 1043 event, even one meant for another room, and it closes
            // any open bulk-action dialog and leaves selection mode.
            if (homeRecycleViewDialog != null && homeRecycleViewDialog.isShowing()) {
                if (deviceAdapter != null)
                    deviceAdapter.notifyDataSetChanged();
                homeRecycleViewDialog.cancelDialog();
                titleLayoutViewDialog.cancel();
                Store.OPERATION = 0;
            }

        } else if (updateEvent.getId() == 1044) {
            // The list is null after onDestroyView, and then the scroll request is ignored.
            if (list != null)
                list.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so no events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设备名称
     */
    private void dialog() {
        inputNameDialog = new SingleInputDialog(getContext(), "请输入昵称", 20, InputType.TYPE_CLASS_TEXT);
        inputNameDialog.setOnConfirmClickListener(new SingleInputDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String input) {
                // The new name is sent in the entry's second field for the single selected device.
                DeviceUuidbody.DevsBean devsBean = new DeviceUuidbody.DevsBean(selDeviceVoBeans.get(0).getUuid(),input);
                ArrayList<DeviceUuidbody.DevsBean> list = new ArrayList<>();
                list.add(devsBean);
                DeviceUuidbody uuidbody = new DeviceUuidbody(UserSp.getInstance().getUserno(), list);
                ApiClient.getApi()
                        .alterdevName(RequestBody.create(MediaType.parse("application/json"),
                                new Gson().toJson(uuidbody)))
                        .subscribe(new CommonObserver<DeviceSatutsEntity>(DeviceFragment.this, true) {
                            @Override
                            protected void onAccept(DeviceSatutsEntity statusEntity) {
                                try {
                                    Store.OPERATION = 0;
                                    // The name is updated locally instead of reloading, and the
                                    // catch keeps a missing selection from stopping the dialogs
                                    // below from closing.
                                    selDeviceVoBeans.get(0).setDeviceName(input);
                                    deviceAdapter.notifyDataSetChanged();
                                    showToast("修改成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                homeRecycleViewDialog.cancelDialog();
                                titleLayoutViewDialog.cancel();
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void onViewClicked() {
        // Turning the preference off keeps the banner hidden in later fragments too, because
        // initEvents checks that flag first.
        UserSp.getInstance().setDefaultDeviceNumShow(false);
        tvDefaultDeviceNum.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        RequestApi.getInstance().upadteFeebData(false);
    }
}
