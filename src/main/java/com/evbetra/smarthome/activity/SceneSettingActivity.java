/*
 * Lets the user pick devices grouped by room and turns the picks into a scene, condition or
 * linkage payload that is posted on EventBus before the screen closes. The control_type extra,
 * kept in tab, decides which server list is loaded, which devices the filter drops, what a tap
 * does and what postData builds. A tap goes through controlDevice, which records the tapped bean
 * and position and opens a control screen. That screen's result comes back as a BaseEventBean to
 * onEventDeviceSate, which writes it into the recorded bean. selSize enforces the 19-device scene
 * limit, and addedUuids carries earlier picks in and new picks out.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.adapter.DeviceAdapter;
import com.evbetra.smarthome.adapter.RoomAdapter;
import com.evbetra.smarthome.http.ApiClient;
import com.evbetra.smarthome.http.RequestBodyFactory;
import com.evbetra.smarthome.http.entity.MusicEntity;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;
import com.evbetra.smarthome.http.entity.SceneEntity;
import com.evbetra.smarthome.http.entity.SetSceneEntity;
import com.evbetra.smarthome.http.entity.TaskDetailsEntity;
import com.evbetra.smarthome.http.helper.CommonObserver;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneSettingActivity extends BaseActivity {


    /**
     * Set by SceneSettingActivity$$ViewBinder, which writes these fields directly from the same
     * package, so they cannot be private.
     */
    TextView tvTitle;
    TextView tvTitleRecord;
    RecyclerView rvHome;
    RecyclerView rvDevice;
    RelativeLayout rlHeadLayout;
    /**
     * postData reads selections from roomAdapter's data, not from deviceAdapter, so a device
     * counts as picked only if its bean in the room list is marked selected.
     */
    private RoomAdapter roomAdapter;
    private DeviceAdapter deviceAdapter;
    private List<RoomDeviceListEntity.BodyBean> roomList;
    private List<RoomDeviceListEntity.BodyBean.DeviceVoBean> deviceVoBeans;
    /**
     * Adapter position of the bean last opened through controlDevice; stays -1 until a device has
     * been tapped.
     */
    private int selDevice = -1;
    /**
     * Running count of picks, compared only against the scene limit of 19; raised by
     * onEventDeviceSate and lowered by the deselect callback and by in-place virtual replacements.
     */
    private int selSize;
    /**
     * Scratch fields for postData: it recreates the list for the current tab on every save, and
     * each setting method appends one bean per selected device.
     */
    private TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean linkingBean;
    private ArrayList<TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean> linkingBeans;
    private ArrayList<TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean> conditionBeans;
    private TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean conditionBean;

    /**
     * Scene payload parts, built only when tab is 26 or 27.
     */
    private SetSceneEntity sceneEntity;
    private ArrayList<SetSceneEntity.ScenesBean> scenesBeansList;
    private SetSceneEntity.ScenesBean setScenesBean;
    private ArrayList<SceneEntity.BodyBean.ScenesBean.SceneMembersBean> membersList;
    //来源 control_type：24区域 26/27场景 1028条件 1031联动
    private int tab;
    private HashSet<String> addedUuids;// 已添加的 uuid

    @Override
    public int setView() {
        return R.layout.activity_scene_seting;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvTitle.setText(R.string.device);
        tvTitleRecord.setText(R.string.save);
        tvTitleRecord.setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);
        // Created before roomGroupSetting so initData's filter and postData have a set to use even
        // when no "devices" extra is passed.
        addedUuids = new HashSet<>();
        tab = getIntent().getIntExtra("control_type", 0);
        roomGroupSetting();
    }

    /**
     * Bound by the view binder to the title-bar save view; any other view id is ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_title_record) {
            postData();
        }
    }

    /**
     * The bean last handed to a control screen. onEventDeviceSate writes every returned result
     * into it, so a result always applies to the device tapped most recently.
     */
    private RoomDeviceListEntity.BodyBean.DeviceVoBean selDeviceBean;
    /*控制完成后返回的事件*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceSate(BaseEventBean baseEventBean) {
        //返回的音乐事件
        if (baseEventBean.getId() == 1050) {
            // Event 1050 carries a music entry; its index and file name are later sent by
            // settingAddLinkingBean for 0x9000A devices.
            MusicEntity.BodyBean.MusicsBean musicsBean = (MusicEntity.BodyBean.MusicsBean) baseEventBean.getData();
            selDeviceBean.setSelect(true);
            selDeviceBean.setIndex(musicsBean.getIndex());
            selDeviceBean.setFileName(musicsBean.getFileName());
            deviceAdapter.notifyItemChanged(selDevice);
        }
        //返回的文字事件事件
        if (baseEventBean.getId() == 1051) {
            // Event 1051 carries plain text, stored as voiceTxt and later sent by
            // settingAddLinkingBean for 0x9000B devices.
            selDeviceBean.setSelect(true);
            selDeviceBean.setVoiceTxt((String) baseEventBean.getData());
            deviceAdapter.notifyItemChanged(selDevice);
        }
        // A device state returned by a control screen; either id 1001 or sub id 1032 is enough to
        // enter this branch.
        if (baseEventBean.getId() == 1001 || baseEventBean.getSubId() == 1032) {
            RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean = (RoomDeviceListEntity.BodyBean.DeviceVoBean) baseEventBean.getData();
            boolean hasVirtualDevice = false;
            LogHelper.print(deviceVoBean.toString());
            // For an ordinary device, selSize rises only the first time it is selected. Ids 355
            // and 800 are never marked selected here, so every result for them counts. Example:
            // returning twice from an unselected switch gives +1, then no change.
            if (selDeviceBean.getDeviceId() == 355 || selDeviceBean.getDeviceId() == 800 || !selDeviceBean.isSelect())
                selSize++;
            if (selDeviceBean.getDeviceId() != 355 && selDeviceBean.getDeviceId() != 800)
                selDeviceBean.setSelect(true);
            selDeviceBean.setOnoff(deviceVoBean.getStatus());
            selDeviceBean.setBrightness(deviceVoBean.getBrightness());
            // Only id 800 takes the climate fields; any other 1032 result stores bool/value
            // thresholds and sets the sensor flag that settingAddConditions checks.
            if (selDeviceBean.getDeviceId() == 800) {
                selDeviceBean.setThermostatMode(deviceVoBean.getThermostatMode());
                selDeviceBean.setTemperature(deviceVoBean.getTemperature());
                selDeviceBean.setThermostatWindMode(deviceVoBean.getThermostatWindMode());
                selDeviceBean.setCentralairConditionControlType(deviceVoBean.getCentralairConditionControlType());
            } else if (baseEventBean.getSubId() == 1032) {
                selDeviceBean.setBool1(deviceVoBean.getBool1());
                selDeviceBean.setBool2(deviceVoBean.getBool2());
                selDeviceBean.setValue1(deviceVoBean.getValue1());
                selDeviceBean.setValue2(deviceVoBean.getValue2());
                selDeviceBean.setSensor(true);
            }
            LogHelper.print("selDeviceBean" + selDeviceBean.toString());
            selDeviceBean.setOnoff(deviceVoBean.getStatus());

            // Results for ids 355 and 800 become separate virtual entries. If a virtual entry with
            // the same uuid and the same children number (800) or infrared type (355) exists, it
            // is replaced in place, and selSize is lowered to cancel the increment above, so a
            // re-edit is not counted twice.
            if (deviceVoBean.getDeviceId() == 800 || deviceVoBean.getDeviceId() == 355) {
                deviceVoBean.setVirtualDevice(true);
                for (int i = 0; i < deviceAdapter.getData().size(); i++) {
                    if (deviceVoBean.getUuid().equals(deviceAdapter.getData().get(i).getUuid())) {
                        if (deviceAdapter.getData().get(i).isVirtualDevice()) {
                            if ((deviceVoBean.getDeviceId() == 800 && deviceVoBean.getCentralairConditionChildren() == deviceAdapter.getData().get(i).getCentralairConditionChildren())
                                    || (deviceVoBean.getDeviceId() == 355 && deviceVoBean.getInfraredDeviceType() == deviceAdapter.getData().get(i).getInfraredDeviceType())) {
                                deviceAdapter.getData().set(i, deviceVoBean);
                                deviceAdapter.notifyItemChanged(i);
                                selSize--;
                                hasVirtualDevice = true;
                                break;
                            }
                        }
                    }
                }
            }

            deviceAdapter.notifyItemChanged(selDevice);
            // With no matching virtual entry, the 355 or 800 result is appended as a new selected
            // entry. One such device can therefore appear several times with different settings.
            if (!hasVirtualDevice) {
                if (deviceVoBean.getDeviceId() == 355 || deviceVoBean.getDeviceId() == 800) {
                    deviceVoBean.setSelect(true);
                    deviceVoBean.setSelect(true);
                    deviceAdapter.addData(deviceVoBean);
                }
            }
        }
    }

    /**
     * Builds the result for tab from the selected devices, posts it and closes the screen. Lists
     * are made fresh on each call, so nothing is carried over from an earlier save.
     */
    private void postData() {
        roomList = roomAdapter.getData();
        // Scene mode produces one SetSceneEntity holding a single ScenesBean, whose members are
        // all selected devices.
        if (tab == 26 || tab == 27) {
            sceneEntity = new SetSceneEntity();
            sceneEntity.setUserNo(UserSp.getInstance().getUserno());
            scenesBeansList = new ArrayList<>();
            setScenesBean = new SetSceneEntity.ScenesBean();
            membersList = new ArrayList<>();
        } else {//存入联动序列
            if (tab == 24) {//从区域列表选择设备
                deviceVoBeans = new ArrayList<>();
            } else if (tab == 1028) {//条件新增器
                conditionBeans = new ArrayList<>();
            } else {
                linkingBeans = new ArrayList<>();
            }
        }
        // Walks every room in order and every selected device in it, skipping rooms whose device
        // list is null; each device goes to exactly one builder chosen by tab.
        for (int i = 0; i < roomList.size(); i++) {
            if (roomList.get(i).getDeviceVo() != null) {
                for (int j = 0; j < roomList.get(i).getDeviceVo().size(); j++) {
                    if (roomList.get(i).getDeviceVo().get(j).isSelect()) {
                        RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean = roomList.get(i).getDeviceVo().get(j);
                        if (tab == 26 || tab == 27) {
                            settingSceneData(deviceVoBean);
                        } else {
                            if (tab == 24) {//从区域列表选择设备
                                // Type 24 posts each device immediately as its own event 24,
                                // carrying the room name, instead of collecting a list.
                                EventBus.getDefault().post(new BaseEventBean(24, deviceVoBean, roomList.get(i).getRoomname()));
                            } else if (tab == 1028) {
                                // The uuid is recorded here and posted back below as event 1041
                                // with the rest of the set.
                                addedUuids.add(((RoomDeviceListEntity.BodyBean.DeviceVoBean) deviceVoBean).getUuid());//添加已选的uuid
                                settingAddConditions((RoomDeviceListEntity.BodyBean.DeviceVoBean) deviceVoBean);
                            } else {
                                addedUuids.add(((RoomDeviceListEntity.BodyBean.DeviceVoBean) deviceVoBean).getUuid());//添加已选的uuid
                                settingAddLinkingBean((RoomDeviceListEntity.BodyBean.DeviceVoBean) deviceVoBean);
                            }
                        }
                    }
                }

            }
        }

        // Only tabs 26/27, 1028 and 1031 post a collected result here. For 24 the per-device posts
        // above are all that is sent, and any other tab posts nothing at this point.
        if (tab == 26 || tab == 27) {
            setScenesBean.setSceneMembers(membersList);
            scenesBeansList.add(setScenesBean);
            sceneEntity.setScenes(scenesBeansList);
            EventBus.getDefault().post(new BaseEventBean(1039, sceneEntity));
        } else {//存入联动序列
            if (tab == 1028) {//条件新增器
                // The list goes out before the uuid set. The set holds the uuids passed in through
                // the devices extra as well as the new picks, because initData may have replaced
                // addedUuids with that extra.
                EventBus.getDefault().post(new BaseEventBean(1028, 1041, conditionBeans));
                EventBus.getDefault().post(new BaseEventBean(1041, addedUuids));
            } else if (tab == 1031) {
                EventBus.getDefault().post(new BaseEventBean(1031, 1041, linkingBeans));
                EventBus.getDefault().post(new BaseEventBean(1041, addedUuids));
            }
        }
        LogHelper.print("finish");
        finish();
    }

    /*保存联动条件设备*/
    private void settingAddConditions(RoomDeviceListEntity.BodyBean.DeviceVoBean selBean) {
        // Builds one condition of type 3 per device; every value is stored as a string, so numeric
        // getters are joined with "".
        conditionBean = new TaskDetailsEntity.BodyBean.AutoconditionBean.ConditionBean();
        if (conditionBean.snid != null) {
            conditionBean.setSnid(selBean.getSnid());
        }
        // For id 355 the function key fills value1, functionKey and the infrared fields, and the
        // bean's own id is carried.
        if (selBean.getDeviceId() == 355) {
            conditionBean.setId(selBean.getId());
            conditionBean.setValue1(selBean.getFunctionKey() + "");
            conditionBean.setFunctionKey(selBean.getFunctionKey() + "");
            conditionBean.setInfraredDeviceType(selBean.getFunctionKey() + "");
            conditionBean.setInfraredName(selBean.getName());
            conditionBean.setInfraredDeviceType(selBean.getInfraredDeviceType() + "");
        } else if (selBean.getDeviceId() == 800) {
            conditionBean.setId(selBean.getId());
            conditionBean.setValue1(selBean.getStatus() + "");//开关
            conditionBean.setValue2(selBean.getCentralairConditionMode() + "");//模式
            conditionBean.setCacId(selBean.getCentralairConditionChildren() + "");//cacId
            conditionBean.setMode(selBean.getCentralairConditionMode() + "");//和模式设为一样的
            conditionBean.setWindSpeed(selBean.getThermostatWindMode() + "");
            conditionBean.setName("空调" + selBean.getCentralairConditionChildren());//cacId
        } else if (selBean.isSensor()) {
            conditionBean.setBool1(selBean.getBool1() + "");
            conditionBean.setValue1(selBean.getValue1() + "");
            conditionBean.setBool2(selBean.getBool2() + "");
            conditionBean.setValue2(selBean.getValue2() + "");
        } else {
            // Other devices get both bool flags set to "2", with on/off in value1 and brightness
            // in value2.
            conditionBean.setBool1("2");
            conditionBean.setValue1(selBean.getOnoff() + "");//开关
            conditionBean.setBool2("2");//亮度 绑定状态
            conditionBean.setValue2(selBean.getBrightness());//亮度
        }
        conditionBean.setName(selBean.getDeviceName());
        conditionBean.setDeviceId(selBean.getDeviceId());
        conditionBean.setDeviceType(selBean.getDeviceType());
        conditionBean.setZonetype(selBean.getZonetype());
        conditionBean.setUuid(selBean.getUuid());
        // For every device id except 770, value2 is then forced to "0" and bool2 is reread from
        // the device, overriding the branches above. Example: a sensor whose value2 was 30 is sent
        // with "0" unless its id is 770.
        if (selBean.getDeviceId() != 770) {
            conditionBean.setValue2("0");
            conditionBean.setBool2(selBean.getBool2() + "");
        }
        conditionBean.setConditionType(3);
        conditionBeans.add(conditionBean);
    }

    /*保存联动设备*/
    private void settingAddLinkingBean(RoomDeviceListEntity.BodyBean.DeviceVoBean selBean) {
        // Wraps one DevsBean in a new LinkingBean; the linking type follows the device type
        // string: 5 for 0x9000A, 4 for 0x9000B, 2 otherwise.
        linkingBean = new TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean();
        ArrayList<TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.DevsBean> devsBeans = new ArrayList<>();
        TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.DevsBean selDevs = new TaskDetailsEntity.BodyBean.LinkingBeanX.LinkingBean.DevsBean();
        // For id 355 the on/off field carries the function key.
        if (selBean.getDeviceId() == 355) {
            selDevs.setId(selBean.getId());
            selDevs.setOnoff(selBean.getFunctionKey());
            selDevs.setFunctionKey(selBean.getFunctionKey() + "");
            selDevs.setInfraredDeviceType(selBean.getFunctionKey() + "");
            selDevs.setInfraredName(selBean.getName());
            selDevs.setInfraredDeviceType(selBean.getInfraredDeviceType() + "");
            linkingBean.setDevs(devsBeans);
        } else if (selBean.getDeviceId() == 800) {
            selDevs.setId(selBean.getId());
            selDevs.setOnoff(selBean.getStatus());//开关
            selDevs.setMode(selBean.getCentralairConditionMode() + "");//模式
            selDevs.setCacId(selBean.getCentralairConditionChildren() + "");//cacId
            selDevs.setMode(selBean.getThermostatMode() + "");//模式
            selDevs.setWindSpeed(selBean.getThermostatWindMode() + "");//风速
        } else {
            // Devices that are neither 355 nor 800 send a file index and name (0x9000A), text
            // (0x9000B), or light state values (any other type).
            if (selBean.getDeviceType().equals("0x9000A")) {
                selDevs.setType("file");
                selDevs.setIndex(selBean.getIndex() + "");
                selDevs.setFileName(selBean.getFileName());
            } else if (selBean.getDeviceType().equals("0x9000B")) {
                selDevs.setType("txt");
                selDevs.setVoiceTxt(selBean.getVoiceTxt());
            } else {
                selDevs.setValue(selBean.getOnoff());
                selDevs.setOnoff(selBean.getOnoff());
                selDevs.setCCT(selBean.getCCT());
                selDevs.setBrightness(selBean.getBrightness());
                selDevs.setHue(selBean.getHue());
                selDevs.setSaturation(selBean.getSaturation());
                selDevs.setSnid(selBean.getSnid());
            }
        }
        selDevs.setName(selBean.getDeviceName());
        selDevs.setDeviceId(selBean.getDeviceId());
        selDevs.setDeviceType(selBean.getDeviceType());
        selDevs.setZonetype(selBean.getZonetype());
        selDevs.setUuid(selBean.getUuid());

        devsBeans.add(selDevs);

        if (selBean.getDeviceType().equals("0x9000A")) {
            linkingBean.setLinkingType(5);
        } else if (selBean.getDeviceType().equals("0x9000B")) {
            linkingBean.setLinkingType(4);
        } else {
            linkingBean.setLinkingType(2);
        }
        linkingBean.setDevs(devsBeans);
        linkingBeans.add(linkingBean);
    }

    /**
     * Adds one scene member per device. The switch copies the state fields for each known id; any
     * other id gets only the common fields after it.
     */
    private void settingSceneData(RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean) {
        SceneEntity.BodyBean.ScenesBean.SceneMembersBean sceneMembersBean = new SceneEntity.BodyBean.ScenesBean.SceneMembersBean();
        sceneMembersBean.setUuid(deviceVoBean.getUuid());
        sceneMembersBean.setDeviceid(deviceVoBean.getDeviceId());
        switch (deviceVoBean.getDeviceId()) {
            case 2:
            case 9:
            case 254:
            case 81:
                sceneMembersBean.setStatus(deviceVoBean.getOnoff() + "");
                break;
            case 512:
            case 514:
                sceneMembersBean.setStatus(deviceVoBean.getStatus() + "");
                // For ids 512/514 an empty brightness is sent as "0".
                sceneMembersBean.setBrightness(TextUtils.isEmpty(deviceVoBean.getBrightness()) ? "0" : deviceVoBean.getBrightness() + "");
                break;
            case 256:
                sceneMembersBean.setStatus(deviceVoBean.getStatus() + "");
                sceneMembersBean.setBrightness(deviceVoBean.getBrightness() + "");
                break;
            case 528:
                sceneMembersBean.setStatus(deviceVoBean.getStatus() + "");
                // For id 528 an empty brightness or saturation is sent as "2", and an empty hue as
                // "0".
                sceneMembersBean.setBrightness(TextUtils.isEmpty(deviceVoBean.getBrightness()) ? "2" : deviceVoBean.getBrightness() + "");
                sceneMembersBean.setSaturation(!TextUtils.isEmpty(deviceVoBean.getSaturation()) ? deviceVoBean.getSaturation() + "" : "2");//饱和度
                sceneMembersBean.setHue(TextUtils.isEmpty(deviceVoBean.getHue()) ? "0" : deviceVoBean.getHue() + "");
                sceneMembersBean.setCCT(deviceVoBean.getCCT() + "");//色温
                break;
            case 355:
                sceneMembersBean.setInfraredDeviceType(deviceVoBean.getInfraredDeviceType() + "");
                sceneMembersBean.setFunctionKey(deviceVoBean.getFunctionKey() + "");
                break;
            case 800:
                sceneMembersBean.setStatus(deviceVoBean.getStatus() + "");
                sceneMembersBean.setCentralairConditionControlType(deviceVoBean.getCentralairConditionControlType() + "");
                sceneMembersBean.setCentralairConditionChildren(deviceVoBean.getCentralairConditionChildren() + "");
                sceneMembersBean.setTemperature(deviceVoBean.getTemperature() + "");
                sceneMembersBean.setCentralairConditionMode(deviceVoBean.getCentralairConditionMode() + "");
                sceneMembersBean.setCentralairConditionWindMode(deviceVoBean.getCentralairConditionWindMode() + "");//风速
                sceneMembersBean.setThermostatControlType(deviceVoBean.getThermostatControlType() + "");
                sceneMembersBean.setThermostatMode(deviceVoBean.getThermostatMode() + "");//温控器模式
                sceneMembersBean.setThermostatWindMode(deviceVoBean.getThermostatWindMode() + "");//风速
                break;

        }
        // Common fields written for every device, including ids the switch did not match.
        sceneMembersBean.setIRID("0");
        sceneMembersBean.setDelayTime(deviceVoBean.getDelayTime());
        sceneMembersBean.setSceneFunctionID(deviceVoBean.getSceneFunctionID() + "");
        sceneMembersBean.setDeviceName(deviceVoBean.getDeviceName());
        sceneMembersBean.setZonetype(deviceVoBean.getZonetype());
        sceneMembersBean.setEdit(true);
        membersList.add(sceneMembersBean);
    }

    /*
     *  区域分组选择
     * */
    public void roomGroupSetting() {
        // deviceAdapter is created first because the room adapter below is given it; each list is
        // set up only if its view was bound.
        if (rvDevice != null) {
            deviceAdapter = new DeviceAdapter(0, this, R.layout.item_device_in_scene, null);
            // Devices are shown in a three-column grid.
            rvDevice.setLayoutManager(new GridLayoutManager(this, 3));
            rvDevice.setAdapter(deviceAdapter);
            deviceAdapter.setEmptyView(R.layout.empty, rvDevice);

            deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
                @Override
                public void onclick(RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean, int position) {
                    // Scene mode refuses new picks once selSize reaches 19.
                    if (tab == 26 || tab == 27) {//场景最多添加19个设备
                        if (selSize >= 19)
                            showToast("最多可以添加" + 19 + "个设备");
                        else {
                            controlDevice(deviceVoBean, position);
                        }
                    } else if (tab == 24) {//从区域列表添加的设备不需要进入详情
                        // Type 24 marks the device selected without opening a control screen and
                        // does not change selSize.
                        deviceVoBean.setSelect(true);
                        deviceAdapter.notifyItemChanged(position);
                    } else {//从联动列表添加的设备需要进入详情
                        controlDevice(deviceVoBean, position);
                    }
                }

                @Override
                public void selOnclick(RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean, int position) {
                    // Deselecting removes virtual entries from the list outright; selSize drops by
                    // one on every deselect.
                    if (deviceVoBean.isVirtualDevice())
                        deviceAdapter.remove(position);
                    deviceVoBean.setSelect(false);
                    selSize--;
                    deviceAdapter.notifyItemChanged(position);

                }
            });
        }

        if (rvHome != null) {
            // Shared static state in Store, reset every time this screen sets up its room list.
            Store.mRoomFocus = 0;
            roomAdapter = new RoomAdapter(2, R.layout.item_room_name, null, deviceAdapter);
            rvHome.setLayoutManager(new LinearLayoutManager(this));
            rvHome.setAdapter(roomAdapter);
        }
        // Runs last, so both adapters exist when the room list response arrives.
        initData();
    }

    /**
     * Records the bean and position for onEventDeviceSate before starting a control screen. Music
     * types are routed by type string first, then by device id; unlisted ids go to CameraActivity
     * for type 0x90009 and to TaskSensorActivity otherwise.
     */
    private void controlDevice(RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVoBean, int position) {
        selDeviceBean = deviceVoBean;
        selDevice = position;

        Bundle bundle = new Bundle();
        // control_type is always 0 for the control screen; the real source type is passed
        // separately as sub_control_type.
        bundle.putInt("control_type", 0);
        bundle.putInt("sub_control_type", tab);//控制器分类区分是从场景还是新增联动控制
        bundle.putSerializable("device_bean", deviceVoBean);
        if (deviceVoBean.getDeviceType().equals("0x9000A")) {
            bundle.putString("device_uuid", deviceVoBean.getUuid());
            startActivity(new Intent(SceneSettingActivity.this, MusicListActivity.class).putExtras(bundle));
        } else if (deviceVoBean.getDeviceType().equals("0x9000B")) {
            bundle.putString("device_uuid", deviceVoBean.getUuid());
            startActivity(new Intent(SceneSettingActivity.this, MusicPlayTextActivity.class).putExtras(bundle));
        } else
            switch (deviceVoBean.getDeviceId()) {
                case 2:
                case 9:
                case 254:
                case 256:
                case 81:
                    startActivity(new Intent(SceneSettingActivity.this, ControlActivity.class).putExtras(bundle));

                    break;
                case 355:
                    bundle.putInt("subtype", 0);
                    // Id 355 with infrared type 1, 2 or 3 opens ControlInfraredActivity with
                    // subtype 14; any other infrared type opens ControlActivity with subtype 0.
                    if (deviceVoBean.getInfraredDeviceType() == 1 || deviceVoBean.getInfraredDeviceType() == 2 || deviceVoBean.getInfraredDeviceType() == 3) {
                        bundle.putInt("subtype", 14);
                        startActivity(new Intent(SceneSettingActivity.this, ControlInfraredActivity.class).putExtras(bundle));
                    } else {
                        startActivity(new Intent(SceneSettingActivity.this, ControlActivity.class).putExtras(bundle));
                    }
                    break;
                case 512:
                case 514:
                    startActivity(new Intent(SceneSettingActivity.this, ControlCurtainActivity.class).putExtras(bundle));

                    break;
                case 528:
                    startActivity(new Intent(SceneSettingActivity.this, ControlLanternActivity.class).putExtras(bundle));
                    break;
                case 800:
                    bundle.putInt("subtype", 0);
                    // For id 800 the screen depends on selection: an entry already selected, such
                    // as a virtual entry added after an earlier result, opens
                    // ControlInfraredActivity with subtype 14.
                    if (deviceVoBean.isSelect()) {
                        bundle.putInt("subtype", 14);
                        startActivity(new Intent(SceneSettingActivity.this, ControlInfraredActivity.class).putExtras(bundle));
                    } else {
                        startActivity(new Intent(SceneSettingActivity.this, ControlActivity.class).putExtras(bundle));
                    }
                    break;
                default:
                    if (deviceVoBean.getDeviceType().equals("0x90009")) {
                        bundle.putString("camera_id", deviceVoBean.getUuid());
                        startActivity(new Intent(SceneSettingActivity.this, CameraActivity.class).putExtras(bundle));

                    } else {
                        startActivity(new Intent(SceneSettingActivity.this, TaskSensorActivity.class).putExtras(bundle));
                    }

            }
    }


    private void initData() {
        // This replaces the set created in initEvent() with the caller's "devices" extra when it
        // is present. The filter below checks it for null.
        if (getIntent().getSerializableExtra("devices") != null)
            addedUuids = (HashSet<String>) getIntent().getSerializableExtra("devices");
        // Type 24 requests "getungroupeddevicelist"; every other type requests "list", both with
        // the shared base request body.
        ApiClient.getApi().getRoomList(tab == 24 ? "getungroupeddevicelist" : "list", RequestBody.create(MediaType.parse("application/json"), RequestBodyFactory.getInstance().getBase()))
                .subscribe(new CommonObserver<RoomDeviceListEntity>(this, true) {
                    @Override
                    protected void onAccept(RoomDeviceListEntity roomListDeviceEntity) {
                        // A null body leaves the room adapter unchanged.
                        if (roomListDeviceEntity.getBody() == null) return;
                        int size = roomListDeviceEntity.getBody().size();
                        /*遍历删除不符合的设备*/
                        for (int i = 0; i < size; i++) {
                            if (roomListDeviceEntity.getBody().get(i).getDeviceVo() != null) {
                                // An Iterator is used so devices can be removed while walking each
                                // room's list.
                                Iterator<RoomDeviceListEntity.BodyBean.DeviceVoBean> iterator = roomListDeviceEntity.getBody().get(i).getDeviceVo().iterator();
                                while (iterator.hasNext()) {
                                    final RoomDeviceListEntity.BodyBean.DeviceVoBean deviceVo = iterator.next();
                                    switch (deviceVo.getDeviceId()) {
                                        case 2://开关
                                        case 9://读卡器
                                        case 256://双轨
                                        case 512://窗帘
                                        case 514://窗帘
                                        case 81://门磁
                                        case 254://拍照机
                                        case 528://地灯
                                            // For these ids a device already in addedUuids is
                                            // dropped; otherwise type 24 keeps only id 2. Example:
                                            // an unadded id 512 device is removed under tab 24 but
                                            // kept under tab 26.
                                            if (addedUuids != null && addedUuids.contains(deviceVo.getUuid())) {
                                                iterator.remove();
                                            } else {
                                                if (tab == 24 && deviceVo.getDeviceId() != 2)//从区域添加的设备只需要开关
                                                    iterator.remove();
                                            }
                                            break;
                                        // Id 4 is removed for every tab.
                                        case 4://情景
                                            iterator.remove();
                                            break;
                                        case 355://万能遥控
                                        case 800://空调
                                            // Ids 355 and 800 are hidden only for type 24.
                                            if (tab == 24) {
                                                iterator.remove();
                                            }
                                            break;
                                        default:
                                            // Unlisted ids: 0x9000A/0x9000B devices are kept only
                                            // when tab is 1031, and any other unlisted device is
                                            // kept only when tab is 1028. Example: an unlisted
                                            // sensor stays under 1028 but is removed under 1031 or
                                            // 26.
                                            if (!(tab == 1031 && deviceVo.getDeviceType().equals("0x9000A")) &&
                                                    !(tab == 1031 && deviceVo.getDeviceType().equals("0x9000B"))) {//联动时保留音乐设备
                                                if (deviceVo.getDeviceType().equals("0x9000A") || deviceVo.getDeviceType().equals("0x9000B")) {//非联动时屏蔽音乐设备
                                                    iterator.remove();
                                                } else {
                                                    if (tab != 1028)
                                                        iterator.remove();
                                                }
                                            }
                                    }
                                }

                            }
                        }
                        // The filtered rooms go straight to roomAdapter; rooms left with no
                        // devices are still listed.
                        roomAdapter.setNewData(roomListDeviceEntity.getBody());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvent, so a closed screen no longer receives control
        // results.
        EventBus.getDefault().unregister(this);
    }
}
