/*
 * Holds a response listing linked tasks. The body is a list of BodyBean entries, and each
 * describes one task: its trigger condition (type, weekday, time, bool and value pairs, device),
 * the scene or zone it acts on, its alarm and enable switches, and display names and icons. Most
 * values here are ints, where SersorTaskBody's entries hold text. Entries are Serializable, so a
 * single entry can be passed on as a whole object. The accessors only store and return values.
 */
package com.evbetra.smarthome.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 设备连动任务集合 bean
 */
public class TaskslistEntity  extends CodeEntity{

    /**
     * Stays null until setBody is called, so code that iterates it must check for null first.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field makes entries serialized earlier fail to load with an
     * InvalidClassException. Every field is an int or a String, so a whole entry serializes.
     */
    public static class BodyBean implements Serializable {

        private String exeSceneName; //场景名称
        /**
         * The two icon ids are ints, not resource names.
         */
        private int ImgFocusId; //断开场景图标
        private int ImgSceneFocusId; //开启场景图标
        private int defenseID;//防区ID
        /**
         * As a primitive int, a missing value reads 0, which is the same as the first code listed
         * beside this field.
         */
        private int defenseStatus;//   0 撤防 1 布防
        private int exeSceneID;//   执行场景ID
        /**
         * Weekday and time parts are plain ints, so values like 2, 11, 22 and 22 can be compared
         * directly without parsing.
         */
        private int conditionMinute;//  分钟
        private int conditionSecond;//  秒
        private int conditionBoolValue1;// 0：打开，1：关闭
        private int conditionBoolValue2;// 0：打开，1：关闭
        /**
         * Unlike the fields around it, conditionType carries no list of codes here; the value is
         * passed through as received.
         */
        private int conditionType;
        private int conditionWeek;//星期
        private int conditionHour; //小时
        private String deviceName;// name字段
        private String taskName;// name字段
        /**
         * uuid is text while conditionDeviceID below is an int, even though both carry the same
         * note. Moving between the two needs parsing or formatting.
         */
        private String uuid;// 区域/负载ID。
        private String deviceSnid;
        private int alarm;// 声音报警，0：开启，1：关闭
        private int enable;// 报警开关，0：开启，1：关闭
        private int zonetype;// 区域类型，客户端负责转义处理类型。
        private int conditionDeviceID;// 区域/负载ID。
        /**
         * conditionDeviceuid is an int with no accessor besides its plain getter and setter, and
         * it defaults to 0.
         */
        private int conditionDeviceuid;
        /**
         * The task id here is an int, so an absent id reads 0.
         */
        private int taskID;
        private int conditionValue1;
        private int conditionValue2;
        /**
         * devicetype is text and deviceid an int. deviceSnid, deviceName and taskName are text
         * too.
         */
        private String devicetype;
        private int deviceid;
        public int getConditionMinute() {
            return conditionMinute;
        }

        public void setConditionMinute(int conditionMinute) {
            this.conditionMinute = conditionMinute;
        }

        public int getConditionSecond() {
            return conditionSecond;
        }

        public void setConditionSecond(int conditionSecond) {
            this.conditionSecond = conditionSecond;
        }

        public String getExeSceneName() {
            return exeSceneName;
        }

        public void setExeSceneName(String exeSceneName) {
            this.exeSceneName = exeSceneName;
        }

        public int getDefenseStatus() {
            return defenseStatus;
        }

        public void setDefenseStatus(int defenseStatus) {
            this.defenseStatus = defenseStatus;
        }



        public int getExeSceneID() {
            return exeSceneID;
        }

        public void setExeSceneID(int exeSceneID) {
            this.exeSceneID = exeSceneID;
        }

        public int getDefenseID() {
            return defenseID;
        }

        public void setDefenseID(int defenseID) {
            this.defenseID = defenseID;
        }


        public int getConditionHour() {
            return conditionHour;
        }

        public void setConditionHour(int conditionHour) {
            this.conditionHour = conditionHour;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getAlarm() {
            return alarm;
        }

        public void setAlarm(int alarm) {
            this.alarm = alarm;
        }

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }



        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getTaskID() {
            return taskID;
        }

        public void setTaskID(int taskID) {
            this.taskID = taskID;
        }

        public int getConditionWeek() {
            return conditionWeek;
        }

        public void setConditionWeek(int conditionWeek) {
            this.conditionWeek = conditionWeek;
        }

        public String getDeviceSnid() {
            return deviceSnid;
        }

        public void setDeviceSnid(String deviceSnid) {
            this.deviceSnid = deviceSnid;
        }

        public int getConditionBoolValue1() {
            return conditionBoolValue1;
        }

        public void setConditionBoolValue1(int conditionBoolValue1) {
            this.conditionBoolValue1 = conditionBoolValue1;
        }

        public int getConditionValue2() {
            return conditionValue2;
        }

        public void setConditionValue2(int conditionValue2) {
            this.conditionValue2 = conditionValue2;
        }

        public int getConditionBoolValue2() {
            return conditionBoolValue2;
        }

        public void setConditionBoolValue2(int conditionBoolValue2) {
            this.conditionBoolValue2 = conditionBoolValue2;
        }

        public int getConditionDeviceuid() {
            return conditionDeviceuid;
        }

        public void setConditionDeviceuid(int conditionDeviceuid) {
            this.conditionDeviceuid = conditionDeviceuid;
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

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getConditionValue1() {
            return conditionValue1;
        }

        public void setConditionValue1(int conditionValue1) {
            this.conditionValue1 = conditionValue1;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public void setDevicetype(String devicetype) {
            this.devicetype = devicetype;
        }

        public int getConditionDeviceID() {
            return conditionDeviceID;
        }

        public void setConditionDeviceID(int conditionDeviceID) {
            this.conditionDeviceID = conditionDeviceID;
        }

        public int getZonetype() {
            return zonetype;
        }

        public void setZonetype(int zonetype) {
            this.zonetype = zonetype;
        }

        public int getImgFocusId() {
            return ImgFocusId;
        }

        /**
         * The field name starts with a capital letter, so the assignment needs no "this." to get
         * past the parameter.
         */
        public void setImgFocusId(int imgFocusId) {
            ImgFocusId = imgFocusId;
        }

        public int getImgSceneFocusId() {
            return ImgSceneFocusId;
        }

        public void setImgSceneFocusId(int imgSceneFocusId) {
            ImgSceneFocusId = imgSceneFocusId;
        }
    }
}
