/*
 * Holds a request body that names a user, an operation in options and a list of task entries. Each
 * entry is a flat set of text fields describing one linked task: its trigger condition, the scene
 * or defense zone it acts on, and its display, alarm and device fields. The class only stores
 * values: callers fill it through the setters and read it back through the getters. Nothing is
 * checked or defaulted, so every field stays null until it is set. Every value is held as a
 * String, including the ones the samples show as numbers.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

/**
   @描述 传感器连动任务
 */
public class SersorTaskBody {


    /**
     * userNo
     * options : delete
     * tasks : [{"taskID":"5273f52b-801c-4598-bef7-9e7080db3048"}]
     */

    private String userNo;
    /**
     * The sample above shows "delete". setOptions keeps whatever text it is given, null included,
     * with no check against a known set of operations.
     */
    private String options;
    /**
     * setTasks keeps the very list it receives rather than a copy, so later changes the caller
     * makes to that list show up here.
     */
    private List<TasksBean> tasks;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    /**
     * One task entry in the request. The sample request above gives an entry with only taskID
     * filled, so every other field of an entry may stay null.
     */
    public static class TasksBean {
        /**
         * taskID : 5273f52b-801c-4598-bef7-9e7080db3048
         * defenseID : 4624c92d-daf1-4e53-b573-6649acedb3b4
         * conditionType : 1
         * conditionWeek : 2
         * conditionHour : 11
         * conditionMinute : 22
         * conditionSecond : 22
         * defenseStatus : 0
         * ImgFocusId
         * ImgUnFocusId
         * ImgControlId
         * exeSceneID  执行场景ID
         * conditionBoolValue1, conditionDeviceID，设备值
         * alarm；报警开关 0：开，1：关
         * enable；
         * uuid；uuid;
         * zonetype；区域类型
         * deviceName；设备名称
         */
        private String taskID;
        private String defenseID;
        private String conditionType; //0 执行时间，1定时任务，2场景全执行，3场景全安防，4设备定时，5区域全执行，6区域全布防,7关于我们
        /**
         * The weekday and time parts are text, for example "2", "11", "22" and "22" in the sample,
         * so a caller must parse them before comparing or doing arithmetic with them.
         */
        private String conditionWeek;
        private String conditionHour;
        private String conditionMinute;
        private String conditionSecond;
        /**
         * Text as well; the sample carries "0". Any meaning of the value is left to the caller.
         */
        private String defenseStatus;
        private String sceneName;


        public String getTaskID() {
            return taskID;
        }

        public void setTaskID(String taskID) {
            this.taskID = taskID;
        }

        public String getDefenseID() {
            return defenseID;
        }

        public void setDefenseID(String defenseID) {
            this.defenseID = defenseID;
        }

        public String getConditionWeek() {
            return conditionWeek;
        }

        public void setConditionWeek(String conditionWeek) {
            this.conditionWeek = conditionWeek;
        }

        public String getConditionHour() {
            return conditionHour;
        }

        public void setConditionHour(String conditionHour) {
            this.conditionHour = conditionHour;
        }

        public String getConditionMinute() {
            return conditionMinute;
        }

        public void setConditionMinute(String conditionMinute) {
            this.conditionMinute = conditionMinute;
        }

        public String getConditionSecond() {
            return conditionSecond;
        }

        public void setConditionSecond(String conditionSecond) {
            this.conditionSecond = conditionSecond;
        }

        public String getDefenseStatus() {
            return defenseStatus;
        }

        public void setDefenseStatus(String defenseStatus) {
            this.defenseStatus = defenseStatus;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }


        /**
         * deviceName and zonetype are public and also have accessors, so code can write them
         * either way; both routes change the same field.
         */
        public String deviceName;
        public String zonetype;
        /**
         * The image id fields start with a capital letter, so their setters assign without
         * "this.": the parameter names begin in lower case and do not shadow the fields.
         */
        private String ImgFocusId;
        private String ImgUnFocusId;
        private String ImgControlId;
        /**
         * setUuid takes its parameter as uid and copies it into uuid unchanged.
         */
        private String uuid;
        private String taskName;

        /**
         * alarm and enable hold text such as "0" or "1"; no conversion to a boolean happens here.
         */
        private String alarm;
        private String enable;

        public String getZonetype() {
            return zonetype;
        }

        public void setZonetype(String zonetype) {
            this.zonetype = zonetype;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getImgFocusId() {
            return ImgFocusId;
        }

        public void setImgFocusId(String imgFocusId) {
            ImgFocusId = imgFocusId;
        }

        public String getImgUnFocusId() {
            return ImgUnFocusId;
        }

        public void setImgUnFocusId(String imgUnFocusId) {
            ImgUnFocusId = imgUnFocusId;
        }

        public String getImgControlId() {
            return ImgControlId;
        }

        public void setImgControlId(String imgControlId) {
            ImgControlId = imgControlId;
        }

        /**
         * conditionValue1 : 1
         * exeSceneID : 12eb8e2b-c881-4848-a072-a1b59397cf2a
         */

        private String exeSceneID;
        /**
         * The condition values come in pairs, one bool pair and one value pair, all kept as text.
         * The sample comment above shows conditionValue1 as 1, which would arrive here as "1".
         */
        private String conditionBoolValue1;
        private String conditionBoolValue2;
        private String conditionValue1;
        private String conditionValue2;
        /**
         * Held as text, like every other id in this entry.
         */
        private String conditionDeviceID;//设备ID


        public  String getUuid(){
           return uuid;
        }
        public void setUuid(String uid){
            this.uuid=uid;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }


        public String getAlarm() {
            return alarm;
        }

        public void setAlarm(String alarm) {
            this.alarm = alarm;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getConditionDeviceID() {
            return conditionDeviceID;
        }

        public void setConditionDeviceID(String conditionDeviceID) {
            this.conditionDeviceID = conditionDeviceID;
        }

        public String getConditionBoolValue1() {
            return conditionBoolValue1;
        }

        public void setConditionBoolValue1(String conditionBoolValue1) {
            this.conditionBoolValue1 = conditionBoolValue1;
        }

        public String getConditionValue1() {
            return conditionValue1;
        }

        public void setConditionValue1(String conditionValue1) {
            this.conditionValue1 = conditionValue1;
        }

        public String getConditionBoolValue2() {
            return conditionBoolValue2;
        }

        public void setConditionBoolValue2(String conditionBoolValue2) {
            this.conditionBoolValue2 = conditionBoolValue2;
        }

        public String getConditionValue2() {
            return conditionValue2;
        }

        public void setConditionValue2(String conditionValue2) {
            this.conditionValue2 = conditionValue2;
        }

        public String getExeSceneID() {
            return exeSceneID;
        }

        public void setExeSceneID(String exeSceneID) {
            this.exeSceneID = exeSceneID;
        }

        public String getConditionType() {
            return conditionType;
        }

        /**
         * Stores the code text, for example "1", without checking that it is one of the codes
         * listed beside the field.
         */
        public void setConditionType(String conditionType) {
            this.conditionType = conditionType;
        }
    }
}
