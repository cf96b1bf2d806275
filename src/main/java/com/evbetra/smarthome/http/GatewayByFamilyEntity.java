/*
 * Carries a list of gateway entries and exposes that same list through BaseXlvResp's generic
 * getData, so code written against the base type can read the rows without knowing the entry type.
 * Each BodyBean is a plain holder of gateway values plus a sel flag held alongside them.
 */
package com.evbetra.smarthome.http;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.util.List;

public class GatewayByFamilyEntity extends BaseXlvResp {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Returns the body list itself, typed as List<?>, so it is null until setBody runs and changes
     * made through either accessor affect the same list.
     */
    @Override
    public List<?> getData() {
        return body;
    }

    public static class BodyBean {
        private String gatewayId;
        private String groupNo;
        private String bindid;
        private String bindstr;
        private String bindName;
        private String version;
        /**
         * Primitive ints, so a missing value reads as 0 and cannot be told apart from a real 0.
         */
        private int roomCount;
        private int deviceCount;
        private int online;

        /**
         * Defaults to false and is changed through setSel, kept apart from the gateway values in
         * the accessors below.
         */
        private boolean sel;

        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getBindid() {
            return bindid;
        }

        public void setBindid(String bindid) {
            this.bindid = bindid;
        }

        public String getBindstr() {
            return bindstr;
        }

        public void setBindstr(String bindstr) {
            this.bindstr = bindstr;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public String getBindName() {
            return bindName;
        }

        public void setBindName(String bindName) {
            this.bindName = bindName;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public void setDeviceCount(int deviceCount) {
            this.deviceCount = deviceCount;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }
}
