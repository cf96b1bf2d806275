/*
 * Maps a list of tasks and returns it from getData for BaseXlvResp unchanged. Each task combines a
 * time window, a list of trigger conditions and a list of action groups. Reading goes from
 * BodyBean down into TimeBeanBean, AutoconditionBean and LinkingBeanX, and from there into the
 * condition and action beans. The nested beans carry setters as well as getters, so the same
 * classes can be filled in code as well as parsed. No state is shared between entries and no call
 * order is required.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.io.Serializable;
import java.util.List;

/**
 * Linkages (tasks) of the gateway: a time window, trigger conditions and the actions to run. The
 * nested beans are also sent back by AddTaskEntity. Times are milliseconds of the day.
 */
public class TaskDetailsEntity extends BaseXlvResp {

    private List<BodyBean> body;

    @Override
    public List<BodyBean> getData() {
        // Returns the parsed list itself, not a copy, so edits through it change this response.
        // The result is null when body was absent.
        return body;
    }

    /**
     * Java serialization of a task requires every object reachable from it to be serializable, so
     * each nested bean below implements Serializable too. Adding a field whose class is not
     * serializable would make writing a task fail with NotSerializableException.
     */
    public static class BodyBean implements Serializable {
        private String id;
        private String linkingName;
        /**
         * isPush and status are plain ints with getters only. Nothing in this class interprets or
         * changes them after parsing.
         */
        private int isPush;
        private int status;
        /**
         * Holds a single window with its day list, as opposed to the per-condition windows kept in
         * ConditionBean.
         */
        private TimeBeanBean time;
        private AutoconditionBean autocondition;
        /**
         * LinkingBeanX wraps a further list that is also named linking, so the action groups are
         * reached by calling getLinking().getLinking().
         */
        private LinkingBeanX linking;

        public String getId() { return id; }

        public String getLinkingName() { return linkingName; }

        public int getIsPush() { return isPush; }

        public int getStatus() { return status; }

        public TimeBeanBean getTime() { return time; }

        public AutoconditionBean getAutocondition() { return autocondition; }

        public LinkingBeanX getLinking() { return linking; }

        /**
         * Example: 08:30 is 8 × 3,600,000 + 30 × 60,000 = 30,600,000, and the largest time of day,
         * 86,399,999, fits easily in an int.
         */
        public static class TimeBeanBean implements Serializable {
            private int startTime;
            private int endTime;
            /**
             * A list of integers copied as given. This class does not check the entries or map
             * them to day names.
             */
            private List<Integer> weeks;

            public int getStartTime() { return startTime; }

            public void setStartTime(int startTime) { this.startTime = startTime; }

            public int getEndTime() { return endTime; }

            public void setEndTime(int endTime) { this.endTime = endTime; }

            public List<Integer> getWeeks() { return weeks; }

            public void setWeeks(List<Integer> weeks) { this.weeks = weeks; }
        }

        /**
         * Holds only the condition list; its setter replaces the whole list rather than adding to
         * it.
         */
        public static class AutoconditionBean implements Serializable {
            private List<ConditionBean> condition;

            public List<ConditionBean> getCondition() { return condition; }

            public void setCondition(List<ConditionBean> condition) { this.condition = condition; }

            /**
             * One bean shape serves every kind of condition. After parsing, any string a condition
             * does not use stays null and any unused int stays 0, so readers must check for that
             * before using a field.
             */
            public static class ConditionBean implements Serializable {
                /**
                 * Public and writable through setSnid, but no getter returns it.
                 */
                public String snid;
                private String id;
                private String uuid;
                private String name;
                private String deviceType;
                private int deviceId;
                private int zonetype;
                /**
                 * Read as an int exactly as parsed; this class does not pick which of the
                 * following fields apply for a given value.
                 */
                private int conditionType;
                /**
                 * bool1, bool2, value1 and value2 are all strings, so callers must parse them
                 * before comparing numerically.
                 */
                private String bool1;
                private String bool2;
                private String value1;
                private String value2;
                /**
                 * Air-conditioner-style settings (cacId, mode, windSpeed, temperature) and the
                 * infrared fields are strings here too, even where their contents look numeric.
                 */
                private String cacId;
                private String mode;
                private String windSpeed;
                private String temperature;
                private String functionKey;
                private String infraredDeviceType;
                private String infraredName;
                /**
                 * Named week, whereas TimeBeanBean uses weeks. Each maps its own key, so the two
                 * names are not interchangeable.
                 */
                private List<Integer> week;
                /**
                 * startTime, endTime and conditionTime are ints taken as given. No range or
                 * ordering between them is checked.
                 */
                private int startTime;
                private int endTime;
                private int conditionTime;

                public void setSnid(String snid) { this.snid = snid; }

                public String getId() { return id; }

                public void setId(String id) { this.id = id; }

                public String getUuid() { return uuid; }

                public void setUuid(String uuid) { this.uuid = uuid; }

                public String getName() { return name; }

                public void setName(String name) { this.name = name; }

                public String getDeviceType() { return deviceType; }

                public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

                public int getDeviceId() { return deviceId; }

                public void setDeviceId(int deviceId) { this.deviceId = deviceId; }

                public int getZonetype() { return zonetype; }

                public void setZonetype(int zonetype) { this.zonetype = zonetype; }

                public int getConditionType() { return conditionType; }

                public void setConditionType(int conditionType) { this.conditionType = conditionType; }

                public String getBool1() { return bool1; }

                public void setBool1(String bool1) { this.bool1 = bool1; }

                public String getBool2() { return bool2; }

                public void setBool2(String bool2) { this.bool2 = bool2; }

                public String getValue1() { return value1; }

                public void setValue1(String value1) { this.value1 = value1; }

                public String getValue2() { return value2; }

                public void setValue2(String value2) { this.value2 = value2; }

                public String getCacId() { return cacId; }

                public void setCacId(String cacId) { this.cacId = cacId; }

                public String getMode() { return mode; }

                public void setMode(String mode) { this.mode = mode; }

                public String getWindSpeed() { return windSpeed; }

                public void setWindSpeed(String windSpeed) { this.windSpeed = windSpeed; }

                public String getTemperature() { return temperature; }

                public void setTemperature(String temperature) { this.temperature = temperature; }

                public String getFunctionKey() { return functionKey; }

                public void setFunctionKey(String functionKey) { this.functionKey = functionKey; }

                public String getInfraredDeviceType() { return infraredDeviceType; }

                public void setInfraredDeviceType(String infraredDeviceType) { this.infraredDeviceType = infraredDeviceType; }

                public String getInfraredName() { return infraredName; }

                public void setInfraredName(String infraredName) { this.infraredName = infraredName; }

                public List<Integer> getWeek() { return week; }

                public void setWeek(List<Integer> week) { this.week = week; }

                public int getStartTime() { return startTime; }

                public void setStartTime(int startTime) { this.startTime = startTime; }

                public int getEndTime() { return endTime; }

                public void setEndTime(int endTime) { this.endTime = endTime; }

                public int getConditionTime() { return conditionTime; }

                public void setConditionTime(int conditionTime) { this.conditionTime = conditionTime; }
            }
        }

        /**
         * A wrapper whose only content is the list of action groups.
         */
        public static class LinkingBeanX implements Serializable {
            private List<LinkingBean> linking;

            public List<LinkingBean> getLinking() { return linking; }

            public void setLinking(List<LinkingBean> linking) { this.linking = linking; }

            /**
             * Carries both a device list and a scene list. This class does not decide which one is
             * filled; the one not present in the data stays null.
             */
            public static class LinkingBean implements Serializable {
                private int linkingType;
                /**
                 * An int taken as given, with no unit conversion in this class.
                 */
                private int delayTime;
                private List<DevsBean> devs;
                /**
                 * Spelled scenens to match its data key; correcting the spelling would stop the
                 * list from being filled.
                 */
                private List<ScenensBean> scenens;

                public int getLinkingType() { return linkingType; }

                public void setLinkingType(int linkingType) { this.linkingType = linkingType; }

                public int getDelayTime() { return delayTime; }

                public void setDelayTime(int delayTime) { this.delayTime = delayTime; }

                public List<DevsBean> getDevs() { return devs; }

                public void setDevs(List<DevsBean> devs) { this.devs = devs; }

                public List<ScenensBean> getScenens() { return scenens; }

                public void setScenens(List<ScenensBean> scenens) { this.scenens = scenens; }

                /**
                 * Describes one device action. Some fields (id, value, brightness, hue,
                 * saturation, CCT, fileName, index, type and voiceTxt) have setters but no
                 * getters, so they can be set for sending but are not readable through this class.
                 */
                public static class DevsBean implements Serializable {
                    private String id;
                    private String uuid;
                    private String name;
                    private String snid;
                    private String deviceType;
                    private int deviceId;
                    private int zonetype;
                    /**
                     * onoff and value are ints, while brightness, hue and saturation below are
                     * strings, so callers must convert values between these forms themselves.
                     */
                    private int onoff;
                    private int value;
                    private String brightness;
                    private String hue;
                    private String saturation;
                    /**
                     * Has no SerializedName annotation, so a Gson mapping uses the field name
                     * itself as the key, and its upper-case spelling matters.
                     */
                    private int CCT;
                    private String functionKey;
                    private String infraredDeviceType;
                    private String infraredName;
                    private String cacId;
                    private String mode;
                    private String windSpeed;
                    private String temperature;
                    private String fileName;
                    /**
                     * A string here, whereas PlayViceBody keeps index as an int, so the value
                     * needs converting when moving between the two.
                     */
                    private String index;
                    /**
                     * type, fileName, index and voiceTxt mirror PlayViceBody's fields, which lets
                     * an action carry the same kind of play request.
                     */
                    private String type;
                    private String voiceTxt;

                    public void setId(String id) { this.id = id; }

                    public String getUuid() { return uuid; }

                    public void setUuid(String uuid) { this.uuid = uuid; }

                    public String getName() { return name; }

                    public void setName(String name) { this.name = name; }

                    public String getSnid() { return snid; }

                    public void setSnid(String snid) { this.snid = snid; }

                    public String getDeviceType() { return deviceType; }

                    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

                    public int getDeviceId() { return deviceId; }

                    public void setDeviceId(int deviceId) { this.deviceId = deviceId; }

                    public int getZonetype() { return zonetype; }

                    public void setZonetype(int zonetype) { this.zonetype = zonetype; }

                    public int getOnoff() { return onoff; }

                    public void setOnoff(int onoff) { this.onoff = onoff; }

                    public void setValue(int value) { this.value = value; }

                    public void setBrightness(String brightness) { this.brightness = brightness; }

                    public void setHue(String hue) { this.hue = hue; }

                    public void setSaturation(String saturation) { this.saturation = saturation; }

                    public void setCCT(int CCT) { this.CCT = CCT; }

                    public String getFunctionKey() { return functionKey; }

                    public void setFunctionKey(String functionKey) { this.functionKey = functionKey; }

                    public String getInfraredDeviceType() { return infraredDeviceType; }

                    public void setInfraredDeviceType(String infraredDeviceType) { this.infraredDeviceType = infraredDeviceType; }

                    public String getInfraredName() { return infraredName; }

                    public void setInfraredName(String infraredName) { this.infraredName = infraredName; }

                    public String getCacId() { return cacId; }

                    public void setCacId(String cacId) { this.cacId = cacId; }

                    public String getMode() { return mode; }

                    public void setMode(String mode) { this.mode = mode; }

                    public String getWindSpeed() { return windSpeed; }

                    public void setWindSpeed(String windSpeed) { this.windSpeed = windSpeed; }

                    public String getTemperature() { return temperature; }

                    public void setTemperature(String temperature) { this.temperature = temperature; }

                    public void setFileName(String fileName) { this.fileName = fileName; }

                    public void setIndex(String index) { this.index = index; }

                    public void setType(String type) { this.type = type; }

                    public void setVoiceTxt(String voiceTxt) { this.voiceTxt = voiceTxt; }
                }

                /**
                 * A scene reference made of an id and a name, both readable and writable.
                 */
                public static class ScenensBean implements Serializable {
                    private String sceneID;
                    private String sceneName;

                    public String getSceneID() { return sceneID; }

                    public void setSceneID(String sceneID) { this.sceneID = sceneID; }

                    public String getSceneName() { return sceneName; }

                    public void setSceneName(String sceneName) { this.sceneName = sceneName; }
                }
            }
        }
    }
}
