/*
 * Response model for a device list: a string code plus a list of BodyBean records, on top of
 * BaseResp. Each BodyBean mixes values Gson fills from the server JSON with client-side state:
 * icon resource ids and the sel, select and edit flags, which stay at their defaults unless a
 * setter runs. Many values are public fields that also have getters and setters. Because BodyBean
 * implements Serializable, every non-transient field, client-side ones included, is written when a
 * record is serialized.
 */
package com.evbetra.smarthome.http.entity;

import java.io.Serializable;
import java.util.List;

public class DeviceListEntity extends BaseResp {

    /**
     * code is a string kept alongside the boolean result inherited from BaseResp; each is set
     * separately from the JSON.
     */
    public String code;
    /**
     * Stays null when the JSON has no body key; Gson assigns fields by reflection, so setBody
     * plays no part in parsing.
     */
    public List<BodyBean> body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One device record. Gson leaves any field missing from the JSON at its Java default, so 0,
     * false and null here can mean either a real value or an absent key.
     */
    public static class BodyBean implements Serializable {

        /**
         * id and scdeviceId are strings and deviceId, further down, is an int; they are three
         * separate fields, and none is derived from another.
         */
        public String id;
        public String scdeviceId;
        public String deviceUid;

        /**
         * Image resource ids held as plain ints; nothing in this class assigns them, so they stay
         * 0 until the setters are called, unless the JSON carries keys with these exact names.
         */
        private int ImgFocusId;
        private int ImgUnFocusId;
        private int ImgControlId;
        /**
         * sel and select are independent flags with their own accessors; setting one leaves the
         * other untouched, and only sel appears in toString.
         */
        private boolean sel;
        private boolean select;


        /**
         * These public fields can be written directly as well as through setters, so search for
         * both when tracing a change.
         */
        public int endpoint;
        public String snid;
        public int deviceId;
        /**
         * edit is client-side state like sel; setEdit and isEdit are its only accessors here.
         */
        private boolean edit;

        /**
         * onoff and online are ints here, while DeviceLevelEntity declares the same keys as
         * strings; Gson maps each to the declared type.
         */
        public int onoff;
        public int online;
        public String ieee;
        /**
         * uuid is one more identifier, separate from id, deviceUid and ieee; no accessor here
         * converts between them.
         */
        public String uuid;
        public String deviceType;
        public int zonetype;
        public int battery;
        public String lastvalue;
        /**
         * scGatewayId and updateTime are plain strings, and this class does no parsing on them.
         */
        public String scGatewayId;
        public String updateTime;
        /**
         * pageNo and pageSize live on each record rather than on the response, so they are filled
         * only when each element carries them.
         */
        public int pageNo;
        public int pageSize;

        /**
         * One name field backs both getName/setName and getDeviceName/setDeviceName, so a write
         * through either pair is visible through the other; the JSON key is name.
         */
        public String name;

        /**
         * brightness, hue and saturation are kept as strings and CCT as an int; callers parse the
         * strings when they need numbers.
         */
        private String brightness;
        /**
         * Gson's default naming matches the JSON key CCT exactly, including the capitals.
         */
        private int CCT;
        private String hue;
        private String saturation;
        /**
         * bool1, bool2, value1 and value2 are all strings; this class neither parses nor checks
         * their content.
         */
        private String bool1;
        private String bool2;
        private String value1;
        private String value2;
        /**
         * The centralairCondition fields and temperature are ints that stay 0 when absent from the
         * JSON, so a sent 0 and a missing key look the same.
         */
        private int centralairConditionControlType;
        private int centralairConditionChildren;
        private int temperature;
        private int centralairConditionMode;
        private int centralairConditionWindMod;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isSel() {
            return sel;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        /**
         * Writes only sel; select is changed only through setSelect.
         */
        public void setSel(boolean sel) {

            this.sel = sel;
        }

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

        /**
         * The parameter is spelled deviceuid, but the field and therefore the Gson key is
         * deviceUid.
         */
        public void setDeviceUid(String deviceuid) {
            this.deviceUid = deviceuid;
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

        public String getLastvalue() {
            return lastvalue;
        }

        public void setLastvalue(String lastvalue) {
            this.lastvalue = lastvalue;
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

        public String getDeviceName() {
            return name;
        }

        public void setDeviceName(String devicename) {
            this.name = devicename;
        }


        /**
         * Icon accessors store and return the id exactly as given.
         */
        public int getImgFocusId() {
            return ImgFocusId;
        }

        public void setImgFocusId(int imgFocusId) {
            ImgFocusId = imgFocusId;
        }

        public int getImgUnFocusId() {
            return ImgUnFocusId;
        }

        public void setImgUnFocusId(int imgUnFocusId) {
            ImgUnFocusId = imgUnFocusId;
        }

        public int getImgControlId() {
            return ImgControlId;
        }

        public void setImgControlId(int imgControlId) {
            ImgControlId = imgControlId;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrightness() {
            return brightness;
        }

        public void setBrightness(String brightness) {
            this.brightness = brightness;
        }

        /**
         * Accessor names keep the capitalised CCT to match the field.
         */
        public int getCCT() {
            return CCT;
        }

        public void setCCT(int CCT) {
            this.CCT = CCT;
        }

        public String getHue() {
            return hue;
        }

        public void setHue(String hue) {
            this.hue = hue;
        }

        public String getSaturation() {
            return saturation;
        }

        public void setSaturation(String saturation) {
            this.saturation = saturation;
        }

        public String getBool1() {
            return bool1;
        }

        public void setBool1(String bool1) {
            this.bool1 = bool1;
        }

        public String getBool2() {
            return bool2;
        }

        public void setBool2(String bool2) {
            this.bool2 = bool2;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public int getCentralairConditionControlType() {
            return centralairConditionControlType;
        }

        public void setCentralairConditionControlType(int centralairConditionControlType) {
            this.centralairConditionControlType = centralairConditionControlType;
        }

        public int getCentralairConditionChildren() {
            return centralairConditionChildren;
        }

        public void setCentralairConditionChildren(int centralairConditionChildren) {
            this.centralairConditionChildren = centralairConditionChildren;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public int getCentralairConditionMode() {
            return centralairConditionMode;
        }

        public void setCentralairConditionMode(int centralairConditionMode) {
            this.centralairConditionMode = centralairConditionMode;
        }

        public int getCentralairConditionWindMod() {
            return centralairConditionWindMod;
        }

        public void setCentralairConditionWindMod(int centralairConditionWindMod) {
            this.centralairConditionWindMod = centralairConditionWindMod;
        }

        /**
         * Lists every field except select and edit, so two records that differ only in those flags
         * print the same.
         */
        @Override
        public String toString() {
            return "BodyBean{" +
                    "id='" + id + '\'' +
                    ", scdeviceId='" + scdeviceId + '\'' +
                    ", deviceUid='" + deviceUid + '\'' +
                    ", endpoint=" + endpoint +
                    ", snid='" + snid + '\'' +
                    ", deviceId=" + deviceId +
                    ", onoff=" + onoff +
                    ", online=" + online +
                    ", ieee='" + ieee + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", zonetype=" + zonetype +
                    ", battery=" + battery +
                    ", lastvalue='" + lastvalue + '\'' +
                    ", scGatewayId='" + scGatewayId + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", pageNo=" + pageNo +
                    ", pageSize=" + pageSize +
                    ", name='" + name + '\'' +
                    ", ImgFocusId=" + ImgFocusId +
                    ", ImgUnFocusId=" + ImgUnFocusId +
                    ", ImgControlId=" + ImgControlId +
                    ", sel=" + sel +
                    ", brightness='" + brightness + '\'' +
                    ", CCT=" + CCT +
                    ", hue='" + hue + '\'' +
                    ", saturation='" + saturation + '\'' +
                    ", bool1='" + bool1 + '\'' +
                    ", bool2='" + bool2 + '\'' +
                    ", value1='" + value1 + '\'' +
                    ", value2='" + value2 + '\'' +
                    ", centralairConditionControlType=" + centralairConditionControlType +
                    ", centralairConditionChildren=" + centralairConditionChildren +
                    ", temperature=" + temperature +
                    ", centralairConditionMode=" + centralairConditionMode +
                    ", centralairConditionWindMod=" + centralairConditionWindMod +
                    '}';
        }
    }
}
