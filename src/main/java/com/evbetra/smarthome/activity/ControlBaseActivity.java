/*
 * Base screen for device control: it reads a control_type extra and a serialized device bean, then
 * passes the bean's fields to the subclass through controlDeviceSate and, for some types,
 * getDeviceState. For types 1 and 2 it also registers with EventBus. For types 0, 1028 and 1031 it
 * clears execute and shows the save label on the record title. Subclasses supply the layout
 * through setViewId and implement the two abstract hooks.
 */
package com.evbetra.smarthome.activity;

import android.widget.TextView;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.entity.DeviceListEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.TaskDetailsEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备控制 第三方设置
 */
public abstract class ControlBaseActivity extends BaseActivity {
    /**
     * Only values 0, 1, 2, 1028 and 1031 are handled. Any other value leaves every bean null, and
     * neither hook is called.
     */
    public int tab;
    public int subTab;
    public DeviceListEntity.BodyBean deviceBean;
    public RoomDeviceListEntity.BodyBean.DeviceVoBean roomDeviceBean;
    /**
     * Cleared for types 0, 1028 and 1031, which show the save label.
     */
    public boolean execute = true;
    public String mUuid;
    public String mDeviceUid;
    public int mDeviceId;

    /**
     * Looked up by id and possibly null when a subclass layout lacks them, which is why both
     * setters check for null.
     */
    private TextView tvTitle, tvTitleRecord;

    @Override
    public int setView() {
        return setViewId();
    }

    /**
     * Package-private, so subclasses must sit in this package to implement it.
     */
    abstract int setViewId();

    @Override
    public void initEvent() {
        super.initEvent();
        tab = getIntent().getIntExtra("control_type", 0);

        tvTitle = findViewById(R.id.tv_title);
        tvTitleRecord = findViewById(R.id.tv_title_record);
        switch (tab) {
            case 1:
                deviceBean = (DeviceListEntity.BodyBean) getIntent().getSerializableExtra("device_bean");
                if (deviceBean == null) {
                    showToast("设备数据异常");
                    finish();
                    return;
                }
                // Only types 1 and 2 register with EventBus. The other types never subscribe.
                EventBus.getDefault().register(this);
                initSeting(deviceBean.getUuid(), deviceBean.getDeviceUid(), deviceBean.getDeviceId(), deviceBean.getDeviceName());
                controlDeviceSate(deviceBean.getScdeviceId(), deviceBean.getUuid(), deviceBean.getDeviceId(), deviceBean.getImgControlId(), deviceBean.getOnoff(), deviceBean.getZonetype(), deviceBean.getBattery(), deviceBean.getLastvalue(), deviceBean.getSnid());
                getDeviceState(deviceBean.getUuid(), deviceBean.getDeviceId(), deviceBean.getSnid());
                break;
            case 0:
            case 2:
                roomDeviceBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean) getIntent().getSerializableExtra("device_bean");
                if (roomDeviceBean == null) {
                    showToast("设备数据异常");
                    finish();
                    return;
                }
                // For type 0, status is seeded from onoff before the subclass hooks run, so they
                // start from the current switch value.
                if (tab == 0) {
                    execute = false;
                    setTvTitleRecordText(R.string.save);
                    roomDeviceBean.setStatus(roomDeviceBean.getOnoff());
                }
                if (tab == 2) {
                    EventBus.getDefault().register(this);
                }
                initSeting(roomDeviceBean.getUuid(), roomDeviceBean.getDeviceUid(), roomDeviceBean.getDeviceId(), roomDeviceBean.getDeviceName());
                controlDeviceSate(roomDeviceBean.getScdeviceId(), roomDeviceBean.getUuid(), roomDeviceBean.getDeviceId(), roomDeviceBean.getImgControlId(), roomDeviceBean.getOnoff(), roomDeviceBean.getZonetype(), roomDeviceBean.getBattery(), roomDeviceBean.getLastvalue(), roomDeviceBean.getSnid());
                getDeviceState(roomDeviceBean.getUuid(), roomDeviceBean.getDeviceId(), roomDeviceBean.getSnid());
                break;
            // These types skip initSeting and getDeviceState, so mUuid, mDeviceUid, mDeviceId and
            // the title stay unset. Only controlDeviceSate runs.
            case 1028:
            case 1031:

                execute = false;
                subTab = getIntent().getIntExtra("sub_control_type", 0);
                // For sub-type 1033 a new bean carries only snid and deviceId, so its other
                // getters pass their defaults to controlDeviceSate. Type 1028 reads them from a
                // condition bean, and type 1031 reads them from the first entry of a linking
                // bean's devs.
                if (subTab == 1033) {
                    deviceBean = new DeviceListEntity.BodyBean();
                    if (tab == 1028) {
                        TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean autoconditionTemp = (TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean) getIntent().getSerializableExtra("device_bean");
                        deviceBean.setSnid(autoconditionTemp.snid);
                        deviceBean.setDeviceId(autoconditionTemp.getDeviceId());
                    } else {
                        TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean autoconditionTemp = (TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean) getIntent().getSerializableExtra("device_bean");
                        deviceBean.setSnid(autoconditionTemp.getDevs().get(0).getSnid());
                        deviceBean.setDeviceId(autoconditionTemp.getDevs().get(0).getDeviceId());

                    }
                } else {
                    deviceBean = (DeviceListEntity.BodyBean) getIntent().getSerializableExtra("device_bean");
                }
                setTvTitleRecordText(R.string.save);
                controlDeviceSate(deviceBean.getScdeviceId(), deviceBean.getUuid(), deviceBean.getDeviceId(), deviceBean.getImgControlId(), deviceBean.getOnoff(), deviceBean.getZonetype(), deviceBean.getBattery(), deviceBean.getLastvalue(), deviceBean.getSnid());
                break;
        }

    }


    /**
     * Does nothing when the layout has no record title view.
     */
    private void setTvTitleRecordText(int textId) {
        if (tvTitleRecord != null) {
            tvTitleRecord.setText(textId);
        }
    }


    /**
     * Stores the identifiers that subclasses read later from the m-prefixed fields, and shows the
     * device name as the title when a title view exists.
     */
    private void initSeting(String uuid, String deviceUid, int deviceId, String title) {
        mUuid = uuid;
        mDeviceUid = deviceUid;
        mDeviceId = deviceId;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }


    /**
     * 控制设备状态，子类处理
     *
     * @param scdeviceId 第三方id
     * @param uuid
     * @param deviceId
     * @param imgControlId
     * @param onoff
     * @param zonetype
     * @param battery
     * @param lastvalue
     */
    protected abstract void controlDeviceSate(String scdeviceId, String uuid, int deviceId, int imgControlId, int onoff, int zonetype, int battery, String lastvalue, String snid);

    /**
     * 获取设备状态
     *
     * @param uuid
     * @param deviceId
     */
    protected abstract void getDeviceState(String uuid, int deviceId, String snid);
}
