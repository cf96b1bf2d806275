/*
 * Shows one DeviceFragment page per room returned by the room-list request, with a scrollable tab
 * per room name. It keeps the room and device list in memory to relay device changes to the pages
 * over EventBus. initEvents sets up pull-to-refresh, registers for events, loads the room list
 * with progress and attaches the tab listener; onDestroy unregisters. Responses update
 * roomDeviceList, then createFragment rebuilds or refreshes the pager, or clearRoomGroup empties
 * it. Changes are posted as FeebEvent id 1043 carrying the selected room's device list.
 */
package com.evbetra.smarthome.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.activity.ManageRoomActivity;
import com.evbetra.smarthome.adapter.MyFragmentPagerAdapter;
import com.evbetra.smarthome.bean.DeviceFragmentBean;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestApi;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.PushMsgEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragment extends BaseFragment implements View.OnClickListener {
    TabLayout tb;
    ViewPager vp;
    VerticalSwipeRefreshLayout swipe;
    TextView tvManageRoom;
    /**
     * Stays true until the first call to onHiddenChanged with hidden false; only that first
     * showing reloads the room list with progress.
     */
    private boolean init = true;


    protected List<Fragment> mFragments = new ArrayList<>();
    protected List<String> mTabs = new ArrayList<>();
    private MyFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Null until a non-empty room list arrives and again after clearRoomGroup; the tab and push
     * handlers skip their work while it is null.
     */
    private List<RoomDeviceListEntity.BodyBean> roomDeviceList;
    private int status;
    private int online;
    private PushMsgEntity.MsgBean recordsBean;


    @Override
    protected void initEvents() {
        super.initEvents();
        swipeRefres();
        // Registration pairs with the unregister in onDestroy. Both subscriber methods below
        // receive every FeebEvent and filter by id.
        EventBus.getDefault().register(this);
        getRoomList(true);
        initTbVp();
    }

    public void onViewClicked() {
        startActivity(new Intent(getActivity(), ManageRoomActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_manage_room:
                // Users without family level only get the permission toast.
                if (!UserSp.getInstance().getFamilyLevel()) {
                    showToast(getString(R.string.permission_tip));
                    return;
                }

                startActivity(new Intent(getActivity(), ManageRoomActivity.class));

                break;
        }
    }

    private void initTbVp() {
        tb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // The selected tab gets a white custom TextView, and onTabUnselected removes it,
                // so only the selected tab is restyled.
                TextView tv = new TextView(getActivity());
                // The size resource's string form has "sp" stripped and is parsed. applyDimension
                // with COMPLEX_UNIT_PX returns the value unchanged, so "17.0sp" becomes 17 and is
                // applied in sp.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(getResourceStr(R.dimen.sp_17).replace("sp", "")), getResources().getDisplayMetrics()));
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setText((String) tab.getText());
                tab.setCustomView(tv);
                LogHelper.print(tab.getPosition());
                LogHelper.print(tb.getSelectedTabPosition());
                // The room is indexed by the selected position, and its device list is posted only
                // when rooms are loaded and that room has a device list.
                if (roomDeviceList != null && roomDeviceList.get(tb.getSelectedTabPosition()).getDeviceVo() != null) {

                    EventBus.getDefault().post(new FeebEvent(1043, tb.getSelectedTabPosition(), roomDeviceList.get(tb.getSelectedTabPosition()).getDeviceVo()));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogHelper.print(tab.getPosition());

                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogHelper.print(tab.getPosition());
            }
        });

    }

    protected void createFragment(List<RoomDeviceListEntity.BodyBean> bodyBeans) {
        LogHelper.print("");

        // The given list becomes the shared room list used by the tab and push handlers.
        roomDeviceList = bodyBeans;
        // The same list instances are cleared and refilled, then handed to the adapter again
        // through setData on later calls.
        if (mFragments != null)
            mFragments.clear();
        if (mTabs != null)
            mTabs.clear();
        int i = 0;
        int roomId = 0;
        for (RoomDeviceListEntity.BodyBean bodyBean : bodyBeans) {
            List<RoomDeviceListEntity.BodyBean.DeviceVoBean> deviceVo = bodyBean.getDeviceVo();

            // With the setting on, when the first room has the name checked here and a device
            // list, its device count goes into roomId. roomId is never reset, so a first room with
            // 5 devices gives every room's DeviceFragmentBean 5; otherwise all get 0.
            if (UserSp.getInstance().getDefaultDeviceNumShow() && i == 0 && (bodyBean.getRoomname() != null && bodyBean.getRoomname().equals("默认")) && bodyBean.getDeviceVo() != null) {
                roomId = bodyBean.getDeviceVo().size();
            }
            mFragments.add(DeviceFragment.newInstance(new DeviceFragmentBean(i, bodyBean.getRoomIdId(), roomId)));
            mTabs.add(bodyBean.getRoomname());
            i++;
        }
        // The adapter and the tab-pager link are built once; later calls only pass the refreshed
        // lists.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTabs);
            vp.setAdapter(fragmentPagerAdapter);
            tb.setTabMode(TabLayout.MODE_SCROLLABLE);
            tb.setupWithViewPager(vp);
        } else
            fragmentPagerAdapter.setData(mFragments, mTabs);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneRefreshs(FeebEvent mesigeEvent) {
        // Id 1025 triggers a reload with progress; other ids are left to updateAllData.
        if (mesigeEvent.getId() == 1025) {
            getRoomList(true);
        }
    }

    private void swipeRefres() {
        swipe.setColorSchemeColors(Color.parseColor("#0088fb"), Color.parseColor("#FEF193"), Color.parseColor("#C0FBCF"), Color.parseColor("#C5D1FB"));
        swipe.setOnRefreshListener(() -> {
            Log.e("TAG", "mSwipe");
            // Without a stored gateway id the spinner is stopped at once and no request is made.
            if (UserSp.getInstance().getGatewayId() == null || UserSp.getInstance().getGatewayId().isEmpty()) {
                showLongToast("还未添加网关，请先添加网关");
                swipe.setRefreshing(false);
            } else {
                if (swipe != null)
                    swipe.setRefreshing(true);
                // initRoomData(false) does not call getRoomList, and in this file only
                // getRoomList's handlers stop the spinner started above.
                Store.mRoomFocus = 0;
                initRoomData(false);
                EventBus.getDefault().post(new FeebEvent(1045, 0));
                EventBus.getDefault().post(new FeebEvent(1045, 0));

            }


        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On the first showing init is true, so the room list is fetched with progress. Afterwards
        // init stays false and only upadteFeebData(false) runs.
        if (!hidden) {
            LogHelper.print("TAG", "onHiddenChanged: init" + init);
            initRoomData(init);
            init = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAllData(FeebEvent feebEvent) {
        if (feebEvent.getId() == 1000) {
            // Id 1000 reloads the room list without the progress flag.
            getRoomList(false);
        } else if (feebEvent.getId() == 107 || feebEvent.getId() == 118) {
            LogHelper.print(feebEvent.getData().toString());
            if (roomDeviceList == null)
                return;
            synchronized (this) {
                PushMsgEntity mPushMessage = (PushMsgEntity) feebEvent.getData();
                // Only the first entry of the push message is used; its on/off and online values
                // are held in fields for the scan below.
                if (mPushMessage != null && mPushMessage.getMsg() != null && mPushMessage.getMsg().get(0) != null) {
                    recordsBean = mPushMessage.getMsg().get(0);
                    status = recordsBean.getOnoff();
                    online = recordsBean.getOnline();
                    LogHelper.print(feebEvent.getId() + "备状态发生变化" + recordsBean.toString());

                    boolean isCompleted = false;
                    // Scans each room's devices for the one whose uuid equals the message uuid as
                    // a string, skipping devices of type "0x90009". isCompleted and the break end
                    // the scan at the first match.
                    for (int i = 0; i < roomDeviceList.size() && !isCompleted; i++) {
                        try {
                            for (int i2 = 0; roomDeviceList.get(i).getDeviceVo() != null && i2 < roomDeviceList.get(i).getDeviceVo().size(); i2++) {

                                RoomDeviceListEntity.BodyBean.DeviceVoBean voBean = roomDeviceList.get(i).getDeviceVo().get(i2);
                                if (!voBean.getDeviceType().equals("0x90009")) {
                                    //判断消息是否是当前设备的

                                    if (voBean.getUuid().equals(recordsBean.getUuid() + "")) {
                                        //判断状态是否发生了变化
                                        if (feebEvent.getId() == 107 && voBean.getOnoff() != status || feebEvent.getId() == 107 && voBean.getOnline() == 0) {
                                            // For id 107, a device whose on/off value differs or
                                            // that is offline takes the message's on/off value and
                                            // is marked online with 1.
                                            voBean.setOnoff(status);
                                            voBean.setOnline(1);

                                            LogHelper.print("1" + voBean.getDeviceName() + voBean.getDeviceUid() + "/" + voBean.getOnoff() + "---------------");
                                            LogHelper.print("tb.getSelectedTabPosition()" + tb.getSelectedTabPosition());
                                            // The event carries the selected tab, the device index
                                            // i2 only when the match is in the selected room (else
                                            // -1), and the selected room's device list. For
                                            // example, a match at room 2, device 3 while tab 0 is
                                            // selected posts 0, -1 and room 0's list.
                                            EventBus.getDefault().post(new FeebEvent(1043, tb.getSelectedTabPosition(), tb.getSelectedTabPosition() == i ? i2 : -1, roomDeviceList.get(tb.getSelectedTabPosition()).getDeviceVo()));
                                        }
                                        // For id 118 only a change between zero and non-zero
                                        // online is copied into the device. A stored 0 with
                                        // message value 2 updates it; a stored 1 with message
                                        // value 2 does not.
                                        if (feebEvent.getId() == 118 && (voBean.getOnline() == 0 && online != 0 || voBean.getOnline() != 0 && online == 0)) {
                                            voBean.setOnline(online);
                                            LogHelper.print("2" + voBean.getDeviceName() + voBean.getUuid() + voBean.getOnoff() + "---------------");
                                            EventBus.getDefault().post(new FeebEvent(1043, tb.getSelectedTabPosition(), tb.getSelectedTabPosition() == i ? i2 : -1, roomDeviceList.get(tb.getSelectedTabPosition()).getDeviceVo()));
                                        }
                                        isCompleted = true;
                                        break;
                                    }
                                }
                            }


                        } catch (Exception e) {
                            // An exception in one room is printed, and the scan goes on with the
                            // next room.
                            e.printStackTrace();
                        }
                    }

                }


            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the Store gateway SDK flag and drops the EventBus registration made in
        // initEvents.
        Store.CONNECTED_GATEWAY_SDK = false;


        EventBus.getDefault().unregister(this);
    }

    private void initRoomData(Boolean progress) {
        // false skips the room request and only calls upadteFeebData(false); true fetches the room
        // list with progress first.
        if (!progress) {
            RequestApi.getInstance().upadteFeebData(false);
            return;
        }
        getRoomList(progress);
        RequestApi.getInstance().upadteFeebData(false);

    }

    private void getRoomList(Boolean init) {
        ApiClient.getApi()
                .getRoomList("list", RequestBody.create(MediaType.parse("application/json"), RequestBodyFactory.getInstance().getBase()))
                .subscribe(new CommonObserver<RoomDeviceListEntity>(this, init) {
                    @Override
                    protected void onAccept(RoomDeviceListEntity entity) {
                        // Humidity and temperature go out as event 1046, and a BaseEventBean 1040
                        // is posted on success and on error alike, before the room list is
                        // examined.
                        EventBus.getDefault().post(new FeebEvent(1046, entity.getHumidity(), entity.getTemperature()));
                        EventBus.getDefault().post(new BaseEventBean(1040));

                        // Both handlers stop the refresh spinner and re-enable the swipe gesture.
                        if (swipe != null) {
                            swipe.setRefreshing(false);
                            swipe.setEnabled(true);
                        }
                        // A null or empty body hides the manage label and empties the pager;
                        // otherwise the label shows and the pages are rebuilt.
                        if (entity.getBody() == null || entity.getBody().size() == 0) {
                            if (tvManageRoom != null)
                                tvManageRoom.setVisibility(View.GONE);
                            clearRoomGroup();

                        } else {
                            if (tvManageRoom != null)
                                tvManageRoom.setVisibility(View.VISIBLE);
                            roomDeviceList = entity.getBody();
                            createFragment(entity.getBody());
                        }

                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (tvManageRoom != null)
                            tvManageRoom.setVisibility(View.GONE);
                        // An error empties the pages in the same way as an empty response.
                        clearRoomGroup();

                        EventBus.getDefault().post(new BaseEventBean(1040));

                        if (swipe != null) {
                            swipe.setRefreshing(false);
                            swipe.setEnabled(true);
                        }


                    }
                });
    }

    private void clearRoomGroup() {
        // Nulling the room list makes the tab listener and push handler skip their work. The
        // adapter is only refreshed if it was already built.
        roomDeviceList = null;
        if (fragmentPagerAdapter != null) {
            mFragments.clear();
            mTabs.clear();
            fragmentPagerAdapter.setData(mFragments, mTabs);
        }
    }


    @Override
    protected int contentView() {
        // The layout must contain every id the view binder looks up.
        return R.layout.fragment_room;
    }
}
