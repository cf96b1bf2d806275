/*
 * Room picker for one device. It loads the room list into a three-column grid. When a room is
 * tapped, it either hands the room back over EventBus or binds the device to that room on the
 * server. The mode comes from the control_type intent extra, read in initEvent before any tap can
 * use it.
 */
package com.evbetra.smarthome.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.adapter.RoomAdapter;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class DeviceToRoomActivity extends BaseActivity {
    ImageView ivTitleLeft;
    TextView tvTitle;
    RecyclerView rv;
    private RoomAdapter roomAdapter;
    /**
     * The control_type extra. 31 means the chosen room is only posted back; any other value binds
     * the device.
     */
    private int tab;

    @Override
    public int setView() {
        return R.layout.activity_device_to_room;
    }
    
    @Override
    public void initEvent() {
        super.initEvent();
        tab = getIntent().getIntExtra("control_type", 0);
        // May be null, and then the bind request goes out without scdeviceId.
        DeviceListEntity.BodyBean deviceBean = (DeviceListEntity.BodyBean) getIntent().getSerializableExtra("devices");
        ivTitleLeft.setImageResource(R.drawable.ic_back_white);
        tvTitle.setText("\u5206\u914d\u623f\u95f4");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // The adapter starts empty, and initData fills it when the room list arrives.
        roomAdapter = new RoomAdapter(3, R.layout.item_device_to_room, null, null);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(roomAdapter);
        initData();
        roomAdapter.setOnItemClickListener(new RoomAdapter.OnItemClickListener() {
            @Override
            public void onclick(RoomDeviceListEntity.BodyBean bean, int position) {
                // Posts event code 1049 with the chosen room and closes, with no network call.
                if (tab == 31) {
                    EventBus.getDefault().post(new BaseEventBean(1049, bean));
                    finish();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    // The form fields for binddevice are the logged-in user's number, the device
                    // id when known, and the chosen room's id.
                    map.put("userNo", UserSp.getInstance().getUserno());
                    if (deviceBean != null)
                        map.put("scdeviceId", deviceBean.getScdeviceId());
                    map.put("roomId", bean.getRoomIdId());
                    ApiClient.getApi().binddevice(map)
                            .subscribe(new CommonObserver<BaseResp>(DeviceToRoomActivity.this, true) {
                                @Override
                                protected void onAccept(BaseResp baseResp) {
                                    showToast("\u5206\u914d\u6210\u529f");
                                    // RESULT_OK is set only after the server accepts the binding,
                                    // so the caller can tell it apart from a plain close.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
            }

            @Override
            public void onLongClick(RoomDeviceListEntity.BodyBean roomDeviceBean, int position) {

            }
        });
    }

    //查询房间列表
    private void initData() {
        // Asks for the room list with the shared base JSON body. The response replaces the
        // adapter's data.
        ApiClient.getApi().getRoomList("list",
                RequestBody.create(MediaType.parse("application/json"), RequestBodyFactory.getInstance().getBase()))
                .subscribe(new CommonObserver<RoomDeviceListEntity>(this, true) {
                    @Override
                    protected void onAccept(RoomDeviceListEntity entity) {
                        roomAdapter.setNewData(entity.getBody());
                    }
                });
    }

    /**
     * Cancel closes the screen without setting a result.
     */
    public void onViewClicked() {
        finish();
    }
}
