/*
 * Models a push message carrying a list of device state entries. Each entry names its gateway bind
 * id, device ids, device type, on/off and online values, a text value, zone type and brightness.
 * There are only getters, setters and a toString; nothing checks or converts any value.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class PushMsgEntity extends PushBaseEntity{


    /**
     * Null until setMsg is called, so code that iterates the list should check for null first;
     * setMsg stores the given list reference, not a copy.
     */
    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    public static class MsgBean {

        private String bindid;
        private int deviceuid;
        private String devicetype;
        private String uuid;
        private int deviceid;
        private int onoff;
        private String value;
        private int zonetype;
        private int online;
        /**
         * Held as an int here, whereas RoomDeviceListEntity's DeviceVoBean keeps brightness as a
         * String, so moving a value between them needs a conversion such as String.valueOf.
         */
        private int brightness;

        public String getBindid() {
            return bindid;
        }

        public void setBindid(String bindid) {
            this.bindid = bindid;
        }

        public int getDeviceuid() {
            return deviceuid;
        }

        public void setDeviceuid(int deviceuid) {
            this.deviceuid = deviceuid;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public void setDevicetype(String devicetype) {
            this.devicetype = devicetype;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(int deviceid) {
            this.deviceid = deviceid;
        }

        public int getOnoff() {
            return onoff;
        }

        public void setOnoff(int onoff) {
            this.onoff = onoff;
        }

        public int getZonetype() {
            return zonetype;
        }

        public void setZonetype(int zonetype) {
            this.zonetype = zonetype;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }


        @Override
        public String toString() {
            // Wraps each String field in single quotes and leaves the ints bare. An unset value
            // prints as value='null', and unset ints print as 0, for example onoff=0.
            return "MsgBean{" +
                    "bindid='" + bindid + '\'' +
                    ", deviceuid=" + deviceuid +
                    ", devicetype='" + devicetype + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", deviceid=" + deviceid +
                    ", onoff=" + onoff +
                    ", value='" + value + '\'' +
                    ", zonetype=" + zonetype +
                    ", online=" + online +
                    ", brightness=" + brightness +
                    '}';
        }
    }
}
