/*
 * Lets the user pick devices from a four-column grid, then either registers them on the server or
 * hands them back to the caller. The intent extra control_type picks the mode. With 2, the
 * gateway's device list is loaded, and saving sends the selected uuids with oper add, broadcasts
 * FeebEvent 1045 and closes. With any other value, getNouseDevicelist fills the grid, and saving
 * broadcasts FeebEvent 1047 with the selected beans. Selection is held in each bean's select flag,
 * which item taps toggle and save reads back.
 */
package com.evbetra.smarthome.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.adapter.DeviceAdapter1;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.entity.CodeEntity;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.SetGroupBody;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷操作 添加设备
 */
public class AddDeviceListActivity extends BaseActivity {
    TextView tvTitle;

    RecyclerView rvScene;

    TextView tvTitleRecord;

    private DeviceAdapter1 deviceAdapter;
    private String roomId;
    private int tab;

    @Override
    public int setView() {
        return R.layout.activity_list;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText(R.string.add_device_title);
        tvTitleRecord.setText(R.string.save);
        // A missing extra gives 0, which takes the non-2 branch.
        tab = getIntent().getIntExtra("control_type", 0);
        if (tab == 2) {

            getDevicelist(-1, true);

        } else {
            // roomId is read only in this branch.
            roomId = getIntent().getStringExtra("room_id");
            // onAccept uses deviceAdapter, which deviceAdapter() creates at the end of initEvent.
            // This relies on the response arriving after that call.
            ApiClient.getApi().getNouseDevicelist(UserSp.getInstance().getUserno(), UserSp.getInstance().getGatewayId(), "1").subscribe(new CommonObserver<DeviceListEntity>(this, true) {
                @Override
                protected void onAccept(DeviceListEntity t) {
                    deviceAdapter.setNewData(t.body);
                }
            });
        }

        deviceAdapter();
    }


    private void getDevicelist(int id, boolean isloding) {

        // The id is sent as a string, so -1 becomes "-1". The empty onError override means this
        // code shows nothing on failure and the grid keeps its old contents.
        ApiClient.getApi().getDeviceList(UserSp.getInstance().getGatewayId(), id + "").subscribe(new CommonObserver<DeviceListEntity>(this, isloding) {
            @Override
            protected void onAccept(DeviceListEntity t) {
                deviceAdapter.setNewData(t.body);
            }

            @Override
            protected void onError(int code, String message) {

            }
        });


    }


    public void deviceAdapter() {
        // The adapter starts with null data, so the grid is empty until a request's onAccept calls
        // setNewData.
        deviceAdapter = new DeviceAdapter1(this, R.layout.item_device_2, null);
        rvScene.setLayoutManager(new GridLayoutManager(this, 4));
        rvScene.setAdapter(deviceAdapter);
        deviceAdapter.setEmptyView(R.layout.empty, rvScene);
        deviceAdapter.setOnItemClickListener(new DeviceAdapter1.OnItemClickListener() {
            @Override
            public void onclick(DeviceListEntity.BodyBean o, int position) {
                // A tap flips the bean's select flag and redraws only that cell; onViewClicked and
                // addDevice later read these flags.
                o.setSelect(!o.isSelect());
                deviceAdapter.notifyItemChanged(position);

            }

            @Override
            public void onLongClick(DeviceListEntity.BodyBean o, int position) {

            }

            @Override
            public void selOnclick(DeviceListEntity.BodyBean o, int position) {
            }


        });

    }

    public void onViewClicked() {
        if (tab == 2) {
            addDevice();
        } else {


            // Copies selected beans in list order. For example, selected positions 0 and 2 out of
            // 5 give a two-element list. An empty list is still posted.
            List<DeviceListEntity.BodyBean> data1 = deviceAdapter.getData();
            ArrayList<DeviceListEntity.BodyBean> beans = new ArrayList<>();
            List<DeviceListEntity.BodyBean> data = beans;
            for (int i = 0; i < data1.size(); i++) {
                if (data1.get(i).isSelect()) {
                    data.add(data1.get(i));
                }
            }
            // 1047 goes in id and the list in data, using the (int, Object) constructor; the
            // screen closes right after posting.
            EventBus.getDefault().post(new FeebEvent(1047, data));
            finish();
        }
    }


    public void addDevice() {

        // Collects the uuid of each selected bean in list order; with nothing selected, an empty
        // uuid list is sent.
        List<DeviceListEntity.BodyBean> data = deviceAdapter.getData();
        SetGroupBody body = new SetGroupBody();
        body.setOper("add");
        ArrayList<String> beans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                beans.add(data.get(i).getUuid());
            }
        }
        body.setUuid(beans);
        // The body is serialized by Gson and sent with content type application/json.
        ApiClient.getApi().setquickcontrol(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).subscribe(new CommonObserver<CodeEntity>(this, true) {
            @Override
            protected void onAccept(CodeEntity t) {
                // On success it shows the server message, broadcasts FeebEvent with id 1045 and a
                // boxed Integer 0 as data, then closes.
                showToast(t.message);
                EventBus.getDefault().post(new FeebEvent(1045, 0));
                finish();
            }
        });
    }
}
