/*
 * Carries a family list response as a list of BodyBean entries, each holding identifiers, a name,
 * counters and flags, and exposes that same list again through the getData override.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.io.Serializable;
import java.util.List;

/**
 * 获取家庭列表
 */
public class FamilyEntity extends BaseXlvResp {

    /**
     * Null until setBody runs; getBody and getData then return this same list object, so a change
     * made through one is seen through the other.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Returns the body list typed as List<?>, so callers of getData must cast elements back to
     * BodyBean; it returns null when no body was set.
     */
    @Override
    public List<?> getData() {
        return body;
    }

    /**
     * Marked Serializable so entries can pass through Java serialization; every field is a String
     * or an int, so no field blocks that.
     */
    public static class BodyBean implements Serializable{

        private String gatewayId;
        private String groupName;
        private String userNo;
        private String groupNo;
        /**
         * Counts and levels are primitive ints, so an absent value reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int familyLevel;
        private int gatewayCount;
        private int roomCount;
        private int deviceCount;
        private int userCount;
        /**
         * canFree and defaultFlag are int codes, not booleans; their allowed values are not
         * defined here.
         */
        private int canFree;
        private int defaultFlag;
        /**
         * bindid and bindstr also appear, with the same names, on GatewayInfoEntity.BodyBean, but
         * the two classes share no type, so values must be copied field by field.
         */
        private String bindid;
        private String bindstr;

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public int getFamilyLevel() {
            return familyLevel;
        }

        public void setFamilyLevel(int familyLevel) {
            this.familyLevel = familyLevel;
        }

        public int getGatewayCount() {
            return gatewayCount;
        }

        public void setGatewayCount(int gatewayCount) {
            this.gatewayCount = gatewayCount;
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

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getCanFree() {
            return canFree;
        }

        public void setCanFree(int canFree) {
            this.canFree = canFree;
        }

        public int getDefaultFlag() {
            return defaultFlag;
        }

        public void setDefaultFlag(int defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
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
    }
}
