/*
 * Carries one sub-device's identifiers, live state and paging values as private fields. Each field
 * is reached through a getter and setter that only read or write it, with no checks or conversion.
 * Server fields sit beside values used only by list adapters, such as image ids and selection
 * flags, so one object serves both the data and the screen that shows it. Ints start at 0,
 * booleans at false and strings at null until set, so an object never filled reads as offline
 * (online 0) and switched off (onoff 0).
 */
package com.evbetra.smarthome.http.entity;

//调用【获取场景下的子设备列表】、【获取房间下的子设备列表】、【获取网关下的子设备列表】、【添加或编辑新的子设备】、【获取已添加设备】中body的model
public class DeviceVoBean {

    /**
     * deviceVo: 返回房间下子设备
     */
    private String deviceUid;
    /**
     * 家庭ID
     */
    private String id;

    /**
     * 场景设备关联ID：scdeviceId：该ID是控制场景面板的ID（区域跟面板都属于智能网关下的）
     */
    private String scdeviceId;
    /**
     * 设备名称：name
     */
    private String name;
    /**
     * 设备标识：uuid
     */
    private String uuid;
    /**
     * 家庭子设备ID：snid
     */
    private String snid;
    /**
     * 房间ID：scRoomId
     */
    private String scRoomId;
    /**
     * 子设备ID：deviceId
     */
    private int deviceId;
    /**
     * 默认EndPoint：endPoint
     */
    private int endpoint;
    /**
     * 开关状态：onoff(0：关闭 1：打开)
     */
    private int onoff;
    /**
     * 在线状态：online（1在线0不在线）
     */
    private int online;
    /**
     * Ieee地址：ieee
     */
    private String ieee;
    /**
     * 设备类型：{@link com.evbetra.smarthome.model.common.DeviceType}
     */
    private String deviceType;
    /**
     * 网关ID
     */
    private String scGatewayId;
    /**
     * 锁门的开关的区分：
     * 1 门锁主体（都可以操作锁门）
     * 2 门锁的电池
     * 3 缺电提示
     * 4 低电提示
     * 5 门磁
     * 6 防撬
     * zonetype
     */
    private int zonetype;
    /**
     * 设备属性：
     * 低电，缺电，锁门的开关    1：代表有   0：代表无
     */
    private String profileid;
    /**
     * 电池电量
     */
    private int battery;
    /**
     * 数据最后一次上报值
     */
    private String lastvalue;
    /**
     * 最终更新时间
     */
    private String updateTime;
    /**
     * 页码
     */
    private int pageNo;
    /**
     * 页面数据个数
     */
    private int pageSize;
    /**
     * 专用于{@link com.evbetra.smarthome.adapter.CtrlPanelDeviceAdapter}
     */
    private int ImgFocusId;
    /**
     * Unfocused counterpart of ImgFocusId; both are plain ints, so an item whose images were never
     * assigned carries 0 for each.
     */
    private int ImgUnFocusId;
    /**
     * 专用于{@link com.evbetra.smarthome.adapter.SetpageDevicelogoGridAdapter}
     */
    private boolean isSelect;

    /**
     * 0未选中， 1开序，2关序
     * 专用于{@link com.evbetra.smarthome.adapter.EditSpecialframeMyAdapter}
     */
    private byte selDeviceState;

    /**
     * The default 0 is outside the listed codes 1 to 6, so it marks an item whose infrared type
     * was never set.
     */
    private int infraredDeviceType; // 1.万能 2.空调 3.电视盒 4.电视 5.功放 6.LED灯

    /**
     * 设备子类型:
     * 1 定时关门时间（ZS06@/@备注：默认30秒/锁定时间 3 自动关门时间）
     * 2 锁定时间（ZS08@/@取值范围：0-30分钟）
     * 3 自动关门时间（MS10/MK238@/@取值范围：0-30秒）
     * 4 开门语音（ZS06/ZS08/CS05@/@取值范围：0（开启） 1（关闭））
     * 5 反锁语音（ZS06/ZS08@/@取值范围：0（开启） 1（关闭））
     * 6 儿童模式（ZS08/RS08@/@取值范围：0（开启） 1（关闭））
     * 7 悬浮密码（ZS06/ZS08/RS08/MS10/MK238/CS05@/@取值范围：0（开启） 1（关闭））
     * 8 锁脚提醒（仅ZS08@/@取值范围：0（开启） 1（关闭））
     * 9 开门方向（仅ZS06@/@取值范围：0（左门） 1（右门）） 只读
     */
    private int functionKey;

    /**
     * Holds the home ID, not a device ID: the sub-device's own ID is the int deviceId, and the
     * scene link ID is scdeviceId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScdeviceId() {
        return scdeviceId;
    }

    public void setScdeviceId(String scdeviceId) {
        this.scdeviceId = scdeviceId;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(int endpoint) {
        this.endpoint = endpoint;
    }

    public String getSnid() {
        return snid;
    }

    public void setSnid(String snid) {
        this.snid = snid;
    }

    /**
     * An int here, while Electric carries the sub-device ID as the String subDeviceId, so copying
     * it across needs a conversion, e.g. String.valueOf(12) gives "12".
     */
    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    /**
     * A value that was never set is 0, so it reads as offline.
     */
    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getIeee() {
        return ieee;
    }

    public void setIeee(String ieee) {
        this.ieee = ieee;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Defaults to 0, which none of the listed zone codes 1 to 6 uses.
     */
    public int getZonetype() {
        return zonetype;
    }

    public void setZonetype(int zonetype) {
        this.zonetype = zonetype;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Kept as a String; this class does no parsing, so callers convert it themselves.
     */
    public String getLastvalue() {
        return lastvalue;
    }

    public void setLastvalue(String lastvalue) {
        this.lastvalue = lastvalue;
    }

    public String getProfileid() {
        return profileid;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    public String getScGatewayId() {
        return scGatewayId;
    }

    public void setScGatewayId(String scGatewayId) {
        this.scGatewayId = scGatewayId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getScRoomId() {
        return scRoomId;
    }

    public void setScRoomId(String scRoomId) {
        this.scRoomId = scRoomId;
    }

    public int getImgFocusId() {
        return ImgFocusId;
    }

    /**
     * The field name starts with a capital letter, so the assignment needs no this. prefix to tell
     * it apart from the lowercase parameter.
     */
    public void setImgFocusId(int imgFocusId) {
        ImgFocusId = imgFocusId;
    }

    public int getImgUnFocusId() {
        return ImgUnFocusId;
    }

    public void setImgUnFocusId(int imgUnFocusId) {
        ImgUnFocusId = imgUnFocusId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The getter is isSelect() and the setter is setSelect(), following the boolean accessor
     * pattern, while the field itself is named isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public byte getSelDeviceState() {
        return selDeviceState;
    }

    /**
     * Takes a byte, so callers must cast: setSelDeviceState(1) does not compile, while
     * setSelDeviceState((byte) 1) stores 1.
     */
    public void setSelDeviceState(byte selDeviceState) {
        this.selDeviceState = selDeviceState;
    }

    public int getInfraredDeviceType() {
        return infraredDeviceType;
    }

    public void setInfraredDeviceType(int infraredDeviceType) {
        this.infraredDeviceType = infraredDeviceType;
    }

    /**
     * The codes listed in the field comment run from 1 to 9; the default 0 matches none of them.
     */
    public int getFunctionKey() {
        return functionKey;
    }

    public void setFunctionKey(int functionKey) {
        this.functionKey = functionKey;
    }
}
