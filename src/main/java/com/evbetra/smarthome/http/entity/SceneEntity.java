/*
 * Holds a list of scene records as plain data objects nested three levels deep: a list of BodyBean
 * entries, each of which can carry a ScenesBean, which in turn carries a list of SceneMembersBean
 * entries. Nothing here computes or validates a value; every method returns or replaces exactly
 * one field. getData returns the same list object as getBody, so code working through the base
 * type and code calling getBody share one list. Every class in the chain implements Serializable,
 * so a whole scene tree can go through Java serialization, provided the Object-typed sceneMembers
 * value it holds is serializable too.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the body list to what BaseXlvResp declares, and values given to it are held by
 * reference, not copied.
 */
public class SceneEntity extends BaseXlvResp implements Serializable {

    /**
     * Null until setBody is called; getBody and getData both return it as is, so callers must
     * handle both null and an empty list.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getBody and
     * getData.
     */
    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Satisfies the base type's list accessor by returning body unchanged, so generic code over
     * BaseXlvResp sees the same BodyBean elements as getBody, typed only as List<?>.
     */
    @Override
    public List<?> getData() {
        return body;
    }

    /**
     * One scene record. Almost every field is a String, including ids and flags, so a numeric
     * comparison needs an explicit parse; SceneListEntity.BodyBean holds ImgFocusId, ImgUnFocusId,
     * imgd and isLnk as int instead.
     */
    public static class BodyBean implements Serializable {
        /**
         * id, sceneId and scSceneId are three separate strings; none is derived from another, so
         * setting one leaves the others unchanged.
         */
        private String id;
        private String scSceneId;
        private String sceneId;
        private String gatewayId;
        /**
         * createtime and updatetime are kept as raw strings, and nothing here parses them or
         * checks their order.
         */
        private String createtime;
        private String updatetime;
        private String sceneModelId;
        private String groupNo;
        /**
         * Holds the scene's own sceneID, sceneName and typed member list; nothing keeps those in
         * step with sceneId and sceneName on this BodyBean.
         */
        private ScenesBean scenes;
        /**
         * Untyped, unlike the member list under scenes, and Java serialization of this bean
         * succeeds only if the object stored here is Serializable too.
         */
        private Object sceneMembers;
        private String sceneName;
        private String iconId;
        private String iconbUrl;
        private String iconsUrl;
        private String ImgFocusId;
        private String ImgUnFocusId;
        private String imgd;
        /**
         * Held as a String here while SceneListEntity stores isLnk as an int, so a fresh bean
         * returns null here but 0 there.
         */
        private String isLnk;//是否是联动场景
        private String lnkOrder;//联动方式
        /**
         * False on a new bean; within this class only setSelect changes it, and no other field
         * feeds it.
         */
        private boolean isSelect;

        public String getIconId() {
            return iconId;
        }

        public void setIconId(String iconId) {
            this.iconId = iconId;
        }

        public String getIconbUrl() {
            return iconbUrl;
        }

        public void setIconbUrl(String iconbUrl) {
            this.iconbUrl = iconbUrl;
        }

        public String getIconsUrl() {
            return iconsUrl;
        }

        public void setIconsUrl(String iconsUrl) {
            this.iconsUrl = iconsUrl;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The parameter is named select, so the bare assignment reaches the field isSelect without
         * needing this.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getImgFocusId() {
            return ImgFocusId;
        }

        /**
         * Field and parameter differ only in the case of the first letter, which Java treats as
         * distinct names; renaming the parameter to ImgFocusId without adding this. would make
         * this a self-assignment and leave the field unchanged.
         */
        public void setImgFocusId(String imgFocusId) {
            ImgFocusId = imgFocusId;
        }

        public String getImgUnFocusId() {
            return ImgUnFocusId;
        }

        /**
         * Relies on the same case-only difference as setImgFocusId.
         */
        public void setImgUnFocusId(String imgUnFocusId) {
            ImgUnFocusId = imgUnFocusId;
        }

        public String getImgd() {
            return imgd;
        }

        public void setImgd(String imgd) {
            this.imgd = imgd;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScSceneId() {
            return scSceneId;
        }

        public void setScSceneId(String scSceneId) {
            this.scSceneId = scSceneId;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getGatewayId() {
            return gatewayId;
        }

        public void setGatewayId(String gatewayId) {
            this.gatewayId = gatewayId;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getSceneModelId() {
            return sceneModelId;
        }

        public void setSceneModelId(String sceneModelId) {
            this.sceneModelId = sceneModelId;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        /**
         * Can return null, so callers reaching the members through getScenes().getSceneMembers()
         * must check both steps.
         */
        public ScenesBean getScenes() {
            return scenes;
        }

        public void setScenes(ScenesBean scenes) {
            this.scenes = scenes;
        }

        /**
         * Returned as Object, so callers must check and cast it themselves; the typed member list
         * is under getScenes().
         */
        public Object getSceneMembers() {
            return sceneMembers;
        }

        public void setSceneMembers(Object sceneMembers) {
            this.sceneMembers = sceneMembers;
        }

        public String getIsLnk() {
            return isLnk;
        }

        public void setIsLnk(String isLnk) {
            this.isLnk = isLnk;
        }

        public String getLnkOrder() {
            return lnkOrder;
        }

        public void setLnkOrder(String lnkOrder) {
            this.lnkOrder = lnkOrder;
        }

        /**
         * Nested scene payload with a second copy of the scene's id and name plus its members. Its
         * sceneID, with capital ID, is a separate field from BodyBean.sceneId with separate
         * accessors.
         */
        public static class ScenesBean implements Serializable {
            private String sceneID;
            private String sceneName;
            /**
             * Stored and returned by reference without sorting or copying, so element order is
             * whatever the setter received.
             */
            private List<SceneMembersBean> sceneMembers;

            public String getSceneName() {
                return sceneName;
            }

            public void setSceneName(String sceneName) {
                this.sceneName = sceneName;
            }

            public String getSceneID() {
                return sceneID;
            }

            public void setSceneID(String sceneID) {
                this.sceneID = sceneID;
            }

            public List<SceneMembersBean> getSceneMembers() {
                return sceneMembers;
            }

            public void setSceneMembers(List<SceneMembersBean> sceneMembers) {
                this.sceneMembers = sceneMembers;
            }

            /**
             * One member of a scene, mixing types: delayTime, zonetype and deviceid are int and
             * read 0 when never set, edit is a boolean that reads false, and every other field is
             * a String that reads null, including ones such as status and IRID that
             * SceneListEntity keeps as int.
             */
            public static class SceneMembersBean implements Serializable {
                private String No;
                /**
                 * brightness, hue, saturation and CCT are all strings with no range check here, so
                 * a caller needing numbers must parse them and handle null.
                 */
                private String brightness;
                private String hue;
                private String saturation;
                private String CCT;
                /**
                 * String here but int in SceneListEntity's member bean, so copying across needs a
                 * parse on one side and String.valueOf on the other.
                 */
                private String deviceuid;
                private String sceneFunctionID;
                private String defenseStatus;
                private String deviceSnid;
                private String devicetype;

                /**
                 * Uses the edit field declared further down; Java lets methods refer to fields
                 * declared later in the class body.
                 */
                public boolean isEdit() {
                    return edit;
                }

                public void setEdit(boolean edit) {
                    this.edit = edit;
                }

                private String defenseID;
                /**
                 * Primitive, so an absent value cannot be told apart from a real 0.
                 */
                private int delayTime;
                private int zonetype;
                private int deviceid;
                private String uuid;
                private String deviceName;
                private String status;
                /**
                 * infraredDeviceType and functionKey are strings here and ints in SceneListEntity,
                 * so the same conversion care applies.
                 */
                private String infraredDeviceType;
                private String functionKey;
                private String password;
                private String alarmtime;
                private String ImgFocusId;
                private String ImgUnFocusId;

                /**
                 * False on a new bean, and not derived from status or any other member field.
                 */
                private boolean edit;

                /**
                 * The centralairCondition fields here and the thermostat fields after them are
                 * independent strings; no method ties a mode to a control type or checks which
                 * group applies to a given devicetype.
                 */
                private String centralairConditionControlType;
                private String centralairConditionChildren;
                private String temperature;
                private String centralairConditionMode;
                private String centralairConditionWindMode;

                private String thermostatControlType;
                private String thermostatMode;
                private String thermostatWindMode;

                /**
                 * Spelled in capitals with accessors getIRID and setIRID, and the setter needs
                 * this. because its parameter has the same name.
                 */
                private String IRID;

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

                public String getNo() {
                    return No;
                }

                /**
                 * The parameter no differs from the field No only by case, so the bare assignment
                 * reaches the field.
                 */
                public void setNo(String no) {
                    No = no;
                }

                public String getDeviceSnid() {
                    return deviceSnid;
                }

                public void setDeviceSnid(String deviceSnid) {
                    this.deviceSnid = deviceSnid;
                }

                public String getSceneFunctionID() {
                    return sceneFunctionID;
                }

                public void setSceneFunctionID(String sceneFunctionID) {
                    this.sceneFunctionID = sceneFunctionID;
                }

                public String getIRID() {
                    return IRID;
                }

                public void setIRID(String IRID) {
                    this.IRID = IRID;
                }

                public String getDeviceuid() {
                    return deviceuid;
                }

                public void setDeviceuid(String deviceuid) {
                    this.deviceuid = deviceuid;
                }

                /**
                 * Returns 0 for a member whose delay was never set, since the field is a primitive
                 * int.
                 */
                public int getDelayTime() {
                    return delayTime;
                }

                public void setDelayTime(int delayTime) {
                    this.delayTime = delayTime;
                }

                public int getZonetype() {
                    return zonetype;
                }

                public void setZonetype(int zonetype) {
                    this.zonetype = zonetype;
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

                public String getDeviceName() {
                    return deviceName;
                }

                public void setDeviceName(String deviceName) {
                    this.deviceName = deviceName;
                }

                public String getDevicetype() {
                    return devicetype;
                }

                public void setDevicetype(String devicetype) {
                    this.devicetype = devicetype;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getInfraredDeviceType() {
                    return infraredDeviceType;
                }

                public void setInfraredDeviceType(String infraredDeviceType) {
                    this.infraredDeviceType = infraredDeviceType;
                }

                public String getFunctionKey() {
                    return functionKey;
                }

                public void setFunctionKey(String functionKey) {
                    this.functionKey = functionKey;
                }

                public String getBrightness() {
                    return brightness;
                }

                public void setBrightness(String brightness) {
                    this.brightness = brightness;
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

                public String getCCT() {
                    return CCT;
                }

                public void setCCT(String CCT) {
                    this.CCT = CCT;
                }

                public String getPassword() {
                    return password;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public String getAlarmtime() {
                    return alarmtime;
                }

                public void setAlarmtime(String alarmtime) {
                    this.alarmtime = alarmtime;
                }

                public String getDefenseID() {
                    return defenseID;
                }

                public void setDefenseID(String defenseID) {
                    this.defenseID = defenseID;
                }

                public String getDefenseStatus() {
                    return defenseStatus;
                }

                public void setDefenseStatus(String defenseStatus) {
                    this.defenseStatus = defenseStatus;
                }

                public String getCentralairConditionControlType() {
                    return centralairConditionControlType;
                }

                public void setCentralairConditionControlType(String centralairConditionControlType) {
                    this.centralairConditionControlType = centralairConditionControlType;
                }

                public String getCentralairConditionChildren() {
                    return centralairConditionChildren;
                }

                public void setCentralairConditionChildren(String centralairConditionChildren) {
                    this.centralairConditionChildren = centralairConditionChildren;
                }

                /**
                 * Kept as a string with no unit or range handling here.
                 */
                public String getTemperature() {
                    return temperature;
                }

                public void setTemperature(String temperature) {
                    this.temperature = temperature;
                }

                public String getCentralairConditionMode() {
                    return centralairConditionMode;
                }

                public void setCentralairConditionMode(String centralairConditionMode) {
                    this.centralairConditionMode = centralairConditionMode;
                }

                public String getCentralairConditionWindMode() {
                    return centralairConditionWindMode;
                }

                public void setCentralairConditionWindMode(String centralairConditionWindMode) {
                    this.centralairConditionWindMode = centralairConditionWindMode;
                }

                public String getThermostatControlType() {
                    return thermostatControlType;
                }

                public void setThermostatControlType(String thermostatControlType) {
                    this.thermostatControlType = thermostatControlType;
                }

                public String getThermostatMode() {
                    return thermostatMode;
                }

                public void setThermostatMode(String thermostatMode) {
                    this.thermostatMode = thermostatMode;
                }

                public String getThermostatWindMode() {
                    return thermostatWindMode;
                }

                /**
                 * Like the other thermostat setters it only assigns, so setting a thermostat value
                 * does not clear any centralairCondition field.
                 */
                public void setThermostatWindMode(String thermostatWindMode) {
                    this.thermostatWindMode = thermostatWindMode;
                }
            }
        }
    }
}
