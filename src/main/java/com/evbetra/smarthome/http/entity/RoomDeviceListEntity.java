/*
 * Models a response listing rooms with their devices, plus top-level temperature, humidity and
 * code strings. BodyBean is one room and DeviceVoBean one device in it. Both implement
 * Serializable and the device list is an ArrayList, so a room can be written out with its devices
 * through Java serialization. DeviceVoBean keeps one flat set of mutable fields for lights,
 * infrared, scenes, alarms, thermostats and central air conditioning, with no grouping or
 * validation. Several accessors do not match their field names, so check which field a method
 * touches before relying on it.
 */
package com.evbetra.smarthome.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomDeviceListEntity extends BaseResp {

    /**
     * temperature and humidity are Strings, not numbers, so any comparison or arithmetic needs
     * parsing first; both are null until set.
     */
    private String temperature;
    private String humidity;
    private String code;
    /**
     * Typed as ArrayList rather than List, so getBody and setBody tie callers to that concrete
     * type; null until setBody is called.
     */
    private ArrayList<BodyBean> body;

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<BodyBean> getBody() {
        return body;
    }

    public void setBody(ArrayList<BodyBean> body) {
        this.body = body;
    }

    /**
     * One room: its name, ids, creation time, paging values and device list. It also has two image
     * id ints that nothing here fills, so they read 0 until their setters run.
     */
    public static class BodyBean implements Serializable {

        private String roomName;
        private String createtime;
        private String roomModelId;
        /**
         * pageNo and pageSize also exist separately on DeviceVoBean; setting them on a room does
         * not change the values held by its devices.
         */
        private int pageNo;
        private int pageSize;
        private String roomId;
        private String groupNo;
        private ArrayList<DeviceVoBean> deviceVo;
        private int ImgFocusId;
        private int ImgUnFocusId;


        public int getImgFocusId() {
            return ImgFocusId;
        }

        /**
         * No this prefix is needed because the parameter imgFocusId starts with a lower-case i and
         * so differs from the field ImgFocusId.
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


        /**
         * Spelled getRoomname with a lower-case n but reads roomName; there is no getRoomName, so
         * code looking for that exact name will not find it.
         */
        public String getRoomname() {
            return roomName;
        }

        public void setRoomname(String roomName) {
            this.roomName = roomName;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getRoomModelId() {
            return roomModelId;
        }

        public void setRoomModelId(String roomModelId) {
            this.roomModelId = roomModelId;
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

        /**
         * getRoomIdId is the reader paired with setRoomId; both touch roomId, and this class has
         * no getRoomId.
         */
        public String getRoomIdId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        /**
         * Returns the stored list itself, so adding or removing devices through it changes this
         * room's list directly.
         */
        public ArrayList<DeviceVoBean> getDeviceVo() {
            return deviceVo;
        }

        public void setDeviceVo(ArrayList<DeviceVoBean> deviceVo) {
            this.deviceVo = deviceVo;
        }

        /**
         * One device. It holds identity fields such as uuid, ieee, endpoint and gateway ids;
         * current state such as onoff, online, battery and lastvalue; control values for many
         * device kinds; and flags such as isSelect and edit. There is no constructor, so every int
         * starts at 0, every boolean at false, the byte at 0 and every String at null until set.
         */
        public static class DeviceVoBean implements Serializable {

            private String deviceType;
            private String snid;
            private String lastvalue;
            private int pageSize;
            private String updateTime;
            private int battery;
            private int deviceId;
            private String name;
            private String ieee;
            private String uuid;
            private String scdeviceId;
            private int endpoint;
            private int pageNo;
            private int online;
            private String scGatewayId;
            private String deviceUid;
            private String id;
            private int onoff;
            /**
             * The field itself is named isSelect, so its accessors are isSelect() and setSelect.
             * The setter's parameter select differs from the field name, which is why no this
             * prefix is used there.
             */
            private boolean isSelect;
            private int ImgFocusId;
            private int ImgUnFocusId;
            private boolean edit;
            private String voiceTxt;
            private String fileName;
            private boolean sensor;
            private int status;


            /**
             * brightness, hue and saturation are Strings here, while PushMsgEntity's MsgBean
             * carries brightness as an int. A pushed brightness of 80 would have to become "80"
             * before being stored.
             */
            private String brightness;
            private String hue;
            private String saturation;
            private int IRID;
            private int sceneFunctionID;
            private int delayTime;
            private int CCT;
            private int infraredDeviceType;
            private int functionKey;
            private int  password;  // 锁密码的更改
            private int  alarmtime; //警报器时间
            private int   defenseID;
            private int  defenseStatus; //布防状态
            /**
             * The central air conditioning ints, like the thermostat ints below, have plain
             * setters that accept any int; nothing here limits a mode or wind mode to a range.
             */
            private int centralairConditionControlType;
            private int centralairConditionChildren;
            private String temperature;
            private int centralairConditionMode;
            private int centralairConditionWindMode;
            private int  thermostatControlType;   //温控器 on off  开关
            private int  thermostatMode; //温控器 模式
            private boolean virtualDevice;//是否是虚拟设备
            private int zonetype;
            /**
             * bool1 and bool2 are Strings despite their names, so a check must compare text rather
             * than test a boolean, and null is also possible.
             */
            private String bool1;
            private String bool2;
            private String value1;
            private String value2;

            public String getVoiceTxt() {
                return voiceTxt;
            }

            public void setVoiceTxt(String voiceTxt) {
                this.voiceTxt = voiceTxt;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            /**
             * Reads index, which is declared just below its accessors; field position in the class
             * body does not affect access, so this returns 0 until setIndex is called.
             */
            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            private int index;

            public boolean isSensor() {
                return sensor;
            }

            public void setSensor(boolean sensor) {
                this.sensor = sensor;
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

            /**
             * getName and getDeviceName both return the same name field, and setName and
             * setDeviceName both write it, so either pair changes what the other reads.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
            public boolean isVirtualDevice() {
                return virtualDevice;
            }

            public void setVirtualDevice(boolean virtualDevice) {
                this.virtualDevice = virtualDevice;
            }



            public int getPassword() {
                return password;
            }

            public void setPassword(int password) {
                this.password = password;
            }

            public int getAlarmtime() {
                return alarmtime;
            }

            public void setAlarmtime(int alarmtime) {
                this.alarmtime = alarmtime;
            }

            public int getDefenseID() {
                return defenseID;
            }

            public void setDefenseID(int defenseID) {
                this.defenseID = defenseID;
            }

            public int getDefenseStatus() {
                return defenseStatus;
            }

            public void setDefenseStatus(int defenseStatus) {
                this.defenseStatus = defenseStatus;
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

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public int getCentralairConditionMode() {
                return centralairConditionMode;
            }

            public void setCentralairConditionMode(int centralairConditionMode) {
                this.centralairConditionMode = centralairConditionMode;
            }

            public int getCentralairConditionWindMode() {
                return centralairConditionWindMode;
            }

            public void setCentralairConditionWindMode(int centralairConditionWindMode) {
                this.centralairConditionWindMode = centralairConditionWindMode;
            }

            public int getThermostatControlType() {
                return thermostatControlType;
            }

            public void setThermostatControlType(int thermostatControlType) {
                this.thermostatControlType = thermostatControlType;
            }

            public int getThermostatMode() {
                return thermostatMode;
            }

            public void setThermostatMode(int thermostatMode) {
                this.thermostatMode = thermostatMode;
            }

            public int getThermostatWindMode() {
                return thermostatWindMode;
            }

            public void setThermostatWindMode(int thermostatWindMode) {
                this.thermostatWindMode = thermostatWindMode;
            }

            /**
             * Declared after its getter and setter; that placement has no effect, and toString
             * still includes it after thermostatMode.
             */
            private int  thermostatWindMode; //温控器 风量

            public int getInfraredDeviceType() {
                return infraredDeviceType;
            }

            public void setInfraredDeviceType(int infraredDeviceType) {
                this.infraredDeviceType = infraredDeviceType;
            }




            public int getFunctionKey() {
                return functionKey;
            }

            public void setFunctionKey(int functionKey) {
                this.functionKey = functionKey;
            }




            public int getCCT() {
                return CCT;
            }

            /**
             * The parameter has the same name as the field, so this.CCT is what sends the value to
             * the field instead of back to the parameter.
             */
            public void setCCT(int CCT) {
                this.CCT = CCT;
            }


            public int getStatus() {
                return status;
            }


            public void setStatus(int status) {
                this.status = status;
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





            public int getIRID() {
                return IRID;
            }

            public void setIRID(int IRID) {
                this.IRID = IRID;
            }

            public int getSceneFunctionID() {
                return sceneFunctionID;
            }

            public void setSceneFunctionID(int sceneFunctionID) {
                this.sceneFunctionID = sceneFunctionID;
            }
            public int getDelayTime() {
                return delayTime;
            }

            public void setDelayTime(int delayTime) {
                this.delayTime = delayTime;
            }





            public String getBrightness() {
                return brightness;
            }

            public void setBrightness(String brightness) {
                this.brightness = brightness;
            }


            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * A byte, so it holds only -128 to 127; toString prints it as a number, for example 1,
             * not as a character.
             */
            private byte selDeviceState;


            public byte getSelDeviceState() {
                return selDeviceState;
            }

            public void setSelDeviceState(byte selDeviceState) {
                this.selDeviceState = selDeviceState;
            }

            public int getImgControlId() {
                return ImgControlId;
            }

            public void setImgControlId(int imgControlId) {
                ImgControlId = imgControlId;
            }

            /**
             * Declared after its accessors; setImgControlId assigns it without this because its
             * parameter is spelled imgControlId.
             */
            private int ImgControlId;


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
            public String getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public String getSnid() {
                return snid;
            }

            public void setSnid(String snid) {
                this.snid = snid;
            }

            public String getLastvalue() {
                return lastvalue;
            }

            public void setLastvalue(String lastvalue) {
                this.lastvalue = lastvalue;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Declared among the accessors instead of with the other fields; toString prints it
             * right after updateTime.
             */
            private String scRoomId;

            public String getScRoomId() {
                return scRoomId;
            }

            public void setScRoomId(String scRoomId) {
                this.scRoomId = scRoomId;
            }

            public int getBattery() {
                return battery;
            }

            public void setBattery(int battery) {
                this.battery = battery;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            /**
             * Same field as getName; toString prints it under the label name.
             */
            public String getDeviceName() {
                return name;
            }

            public void setDeviceName(String name) {
                this.name = name;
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

            public String getScdeviceId() {
                return scdeviceId;
            }

            public void setScdeviceId(String scdeviceId) {
                this.scdeviceId = scdeviceId;
            }

            public int getEndpoint() {
                return endpoint;
            }

            public void setEndpoint(int endpoint) {
                this.endpoint = endpoint;
            }

            public int getPageNo() {
                return pageNo;
            }

            public void setPageNo(int pageNo) {
                this.pageNo = pageNo;
            }

            public int getOnline() {
                return online;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            public String getScGatewayId() {
                return scGatewayId;
            }

            public void setScGatewayId(String scGatewayId) {
                this.scGatewayId = scGatewayId;
            }

            /**
             * A String here, while MsgBean and RecordsBean in the push entities carry deviceuid as
             * an int, so matching a push to this device needs a conversion such as String.valueOf.
             */
            public String getDeviceUid() {
                return deviceUid;
            }

            public void setDeviceUid(String deviceUid) {
                this.deviceUid = deviceUid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }


            public int getZonetype() {
                return zonetype;
            }

            public void setZonetype(int zonetype) {
                this.zonetype = zonetype;
            }

            public int getOnoff() {
                return onoff;
            }

            public void setOnoff(int onoff) {
                this.onoff = onoff;
            }

            public boolean isEdit() {
                return edit;
            }

            public void setEdit(boolean edit) {
                this.edit = edit;
            }


            @Override
            public String toString() {
                // Builds one line from nearly every field but leaves out voiceTxt, fileName and
                // index. temperature is printed without quotes although it is a String, so an
                // unset temperature shows temperature=null while an unset snid shows snid='null'.
                return "DeviceVoBean{" + "deviceType='" + deviceType + '\'' + ", snid='" + snid + '\'' + ", lastvalue='" + lastvalue + '\'' + ", pageSize=" + pageSize + ", updateTime='" + updateTime + '\'' + ", scRoomId='" + scRoomId + '\'' + ", battery=" + battery + ", deviceId=" + deviceId + ", name='" + name + '\'' + ", ieee='" + ieee + '\'' + ", uuid='" + uuid + '\'' + ", scdeviceId='" + scdeviceId + '\'' + ", endpoint=" + endpoint + ", pageNo=" + pageNo + ", online=" + online + ", scGatewayId='" + scGatewayId + '\'' + ", deviceUid='" + deviceUid + '\'' + ", id='" + id + '\'' + ", zonetype=" + zonetype + ", onoff=" + onoff + ", ImgFocusId=" + ImgFocusId + ", isSelect=" + isSelect + ", edit=" + edit + ", selDeviceState=" + selDeviceState + ", status=" + status +", brightness='" + brightness + '\'' +", hue='" + hue + '\'' + ", saturation='" + saturation + '\'' +", IRID=" + IRID + ", sceneFunctionID=" + sceneFunctionID + ", delayTime=" + delayTime + ", CCT=" + CCT + ", infraredDeviceType=" + infraredDeviceType + ", functionKey=" + functionKey + ", password=" + password + ", alarmtime=" + alarmtime + ", defenseID=" + defenseID + ", defenseStatus=" + defenseStatus + ", centralairConditionControlType=" + centralairConditionControlType + ", centralairConditionChildren=" + centralairConditionChildren + ", temperature=" + temperature + ", centralairConditionMode=" + centralairConditionMode + ", centralairConditionWindMode=" + centralairConditionWindMode + ", thermostatControlType=" + thermostatControlType + ", thermostatMode=" + thermostatMode + ", thermostatWindMode=" + thermostatWindMode +", virtualDevice=" + virtualDevice +", bool1='" + bool1 + '\'' +", bool2='" + bool2 + '\'' +", value1='" + value1 + '\'' +", value2='" + value2 + '\'' +", sensor=" + sensor +", ImgUnFocusId=" + ImgUnFocusId + ", ImgControlId=" + ImgControlId + '}';

            }
        }
    }
}
