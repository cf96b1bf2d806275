/*
 * Holds the response to a family (group) operation on top of whatever CodeEntity declares. Its
 * body, a BodyBean, carries its own code and message, the operation name, group number and name,
 * user number, family level, and counts of gateways, rooms, devices and users. The class only maps
 * and stores these values; nothing is checked or derived.
 */
package com.evbetra.smarthome.http.entity;

import com.google.gson.annotations.SerializedName;

public class SetfamilyEntity extends CodeEntity{


    /**
     * code : 200
     * msg : 操作成功
     * body : {"oper":"update","groupName":"我的家","familyLevel":1,"gatewayCount":2,"canFree":0,"defaultFlag":1,"gatewayId":null,"bindid":null,"bindstr":null,"roomCount":0,"deviceCount":0,"userCount":1}
     */

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The body repeats a code and a message inside itself, next to the outer ones shown in the
     * sample comment.
     */
    public static class BodyBean {

        /**
         * code : 200
         * msg : 操作成功
         * oper : update
         * groupNo
         * groupName : 我的家
         * userNo
         * familyLevel : 1
         * gatewayCount : 2
         * canFree : 0
         * defaultFlag : 1
         * gatewayId : null
         * bindid : null
         * bindstr : null
         * roomCount : 0
         * deviceCount : 0
         * userCount : 1
         */

        @SerializedName("code")
        private int codeX;
        private String msg;
        /**
         * The operation name as text, "update" in the sample.
         */
        private String oper;
        private String groupNo;
        private String groupName;
        private String userNo;
        /**
         * These are primitive ints, so a key missing from the response leaves 0. For example,
         * canFree reads 0 whether the sample's 0 arrived or the key was absent.
         */
        private int familyLevel;
        private int gatewayCount;
        private int canFree;
        private int defaultFlag;
        /**
         * The sample shows null for these three, so they are typed Object. Gson fills an Object
         * field according to the JSON kind: a string becomes a String, a number a Double and an
         * object a map. Callers must check the type before casting.
         */
        private Object gatewayId;
        private Object bindid;
        private Object bindstr;
        private int roomCount;
        private int deviceCount;
        private int userCount;

        public int getCodeX() {
            return codeX;
        }

        public void setCodeX(int codeX) {
            this.codeX = codeX;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getOper() {
            return oper;
        }

        public void setOper(String oper) {
            this.oper = oper;
        }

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

        public Object getGatewayId() {
            return gatewayId;
        }

        /**
         * Accepts any object; no type is enforced on the way in.
         */
        public void setGatewayId(Object gatewayId) {
            this.gatewayId = gatewayId;
        }

        public Object getBindid() {
            return bindid;
        }

        public void setBindid(Object bindid) {
            this.bindid = bindid;
        }

        public Object getBindstr() {
            return bindstr;
        }

        public void setBindstr(Object bindstr) {
            this.bindstr = bindstr;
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
    }
}
