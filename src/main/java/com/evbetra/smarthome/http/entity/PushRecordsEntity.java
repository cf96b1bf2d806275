/*
 * Models a push message carrying a list of device records. Each record holds the gateway bind id,
 * device ids, cid and aid, a value, the orgdata and pushstring text, an uptime, and online and
 * zone type values. The nested bean only has getters, setters and a toString; no field is
 * validated or derived from another.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class PushRecordsEntity extends PushBaseEntity{


    /**
     * Null until setRecords is called; setRecords keeps the caller's list reference itself rather
     * than a copy.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {

        private String bindid;
        private int deviceuid;
        private int cid;
        private int aid;
        private String value;
        private String orgdata;
        private int deviceid;
        private String uuid;
        private String devicetype;
        private String pushstring;
        /**
         * Stored as a long, unlike the int uptime in PushGatewayEntity's GatewayBean, so values
         * above 2147483647 fit here but not there.
         */
        private long uptime;
        private int online;
        private int zonetype;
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

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getOrgdata() {
            return orgdata;
        }

        public void setOrgdata(String orgdata) {
            this.orgdata = orgdata;
        }

        public int getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(int deviceid) {
            this.deviceid = deviceid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public void setDevicetype(String devicetype) {
            this.devicetype = devicetype;
        }

        public String getPushstring() {
            return pushstring;
        }

        public void setPushstring(String pushstring) {
            this.pushstring = pushstring;
        }

        public long getUptime() {
            return uptime;
        }

        public void setUptime(long uptime) {
            this.uptime = uptime;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
        public int getZonetype() {
            return zonetype;
        }

        public void setZonetype(int zonetype) {
            this.zonetype = zonetype;
        }

        @Override
        public String toString() {
            // Prints zonetype and deviceid inside single quotes even though they are ints. A
            // record with deviceid 12 shows deviceid='12', while cid 3 shows cid=3. zonetype is
            // printed right after orgdata, not in declaration order.
            return "RecordsBean{" +
                    "bindid='" + bindid + '\'' +
                    ", deviceuid=" + deviceuid +
                    ", cid=" + cid +
                    ", aid=" + aid +
                    ", value='" + value + '\'' +
                    ", orgdata='" + orgdata + '\'' +
                    ", zonetype='" + zonetype + '\'' +
                    ", deviceid='" + deviceid + '\'' +
                    ", uuid='" + uuid + '\'' +
                    ", devicetype='" + devicetype + '\'' +
                    ", pushstring='" + pushstring + '\'' +
                    ", uptime=" + uptime +
                    ", online=" + online +
                    '}';
        }
    }
}
