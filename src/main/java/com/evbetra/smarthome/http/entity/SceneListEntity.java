/*
 * Carries a list of scene records in the same three-level shape as SceneEntity, with BodyBean
 * holding ScenesBean holding SceneMembersBean, but with many ids, flags and counters typed as int
 * instead of String. It declares its own code field and overrides getCode and setCode to use it,
 * and getData returns the same list object as getBody. Every accessor reads or writes one field
 * only, so ints read 0 and references read null until assigned. Moving data between this class and
 * SceneEntity needs explicit conversion, field by field.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike SceneEntity, the outer class itself does not name Serializable, though each nested bean
 * does.
 */
public class SceneListEntity extends BaseXlvResp {

    /**
     * Declared here and used by the getCode and setCode overrides, so calls through the
     * BaseXlvResp type read and write this field; it is null until setCode runs.
     */
    private String code;
    private List<BodyBean> body;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Returns body itself typed as List<?>, so generic callers get the same BodyBean instances as
     * getBody.
     */
    @Override
    public List<?> getData() {
        return body;
    }

    /**
     * Scene record in list form. Compared with SceneEntity.BodyBean it has no iconId or isSelect,
     * and ImgFocusId, ImgUnFocusId, imgd and isLnk are int, so a record never given those values
     * reports 0 for them.
     */
    public static class BodyBean implements Serializable {

        private String id;
        private String sceneId;
        private String groupNo;
        private String gatewayId;
        private String createtime;
        private String updatetime;
        private String sceneModelId;
        private String scSceneId;
        private ScenesBean scenes;
        /**
         * Untyped, and Java serialization of the bean works only when the stored object is
         * Serializable; the typed member list sits under scenes.
         */
        private Object sceneMembers;
        private String sceneName;
        private String iconbUrl;
        private String iconsUrl;
        private int ImgFocusId;
        private int ImgUnFocusId;
        private int imgd;
        /**
         * An int here but a String in SceneEntity.BodyBean, so a default bean returns 0 rather
         * than null, and copying across needs Integer.parseInt one way and String.valueOf the
         * other, with a null check on the String side.
         */
        private int isLnk;//是否是联动场景
        private String lnkOrder;//联动方式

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

        public int getImgFocusId() {
            return ImgFocusId;
        }

        /**
         * The bare assignment works because the field ImgFocusId and the parameter imgFocusId
         * differ in case.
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

        public int getImgd() {
            return imgd;
        }

        public void setImgd(int imgd) {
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

        public ScenesBean getScenes() {
            return scenes;
        }

        public void setScenes(ScenesBean scenes) {
            this.scenes = scenes;
        }

        public Object getSceneMembers() {
            return sceneMembers;
        }

        public void setSceneMembers(Object sceneMembers) {
            this.sceneMembers = sceneMembers;
        }

        public int getIsLnk() {
            return isLnk;
        }

        public void setIsLnk(int isLnk) {
            this.isLnk = isLnk;
        }

        public String getLnkOrder() {
            return lnkOrder;
        }

        public void setLnkOrder(String lnkOrder) {
            this.lnkOrder = lnkOrder;
        }

        /**
         * Has the same members as SceneEntity's ScenesBean, declared in a different order; sceneID
         * is independent of BodyBean.sceneId.
         */
        public static class ScenesBean implements Serializable {

            private String sceneName;
            private String sceneID;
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
             * Member entry where only uuid, devicetype, deviceName and deviceSnid are String, so
             * an unset numeric field reads 0, the same as a real zero. Unlike SceneEntity's member
             * bean, it has no colour, defense, climate, password or edit fields.
             */
            public static class SceneMembersBean implements Serializable {

                private int zonetype;
                private int deviceid;
                private int delayTime;
                /**
                 * An int here but a String in SceneEntity's member bean, so converting a string
                 * such as "03" with Integer.parseInt gives 3 and loses the leading zero.
                 */
                private int No;
                private String uuid;
                /**
                 * An int here but a String in SceneEntity's member bean.
                 */
                private int deviceuid;
                private String devicetype;
                private int status;
                private int IRID;
                private int imgd;
                private int ImgFocusId;
                private int ImgUnFocusId;
                private int sceneFunctionID;
                private int infraredDeviceType;
                private int functionKey;
                private String deviceName;
                private String deviceSnid;

                public String getDeviceSnid() {
                    return deviceSnid;
                }

                public void setDeviceSnid(String deviceSnid) {
                    this.deviceSnid = deviceSnid;
                }

                public String getDeviceName() {
                    return deviceName;
                }

                public void setDeviceName(String deviceName) {
                    this.deviceName = deviceName;
                }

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

                public int getNo() {
                    return No;
                }

                /**
                 * The parameter shares the field's name, so this. is required; without it the
                 * assignment would change only the parameter.
                 */
                public void setNo(int No) {
                    this.No = No;
                }

                public String getUuid() {
                    return uuid;
                }

                public void setUuid(String uuid) {
                    this.uuid = uuid;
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

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getIRID() {
                    return IRID;
                }

                public void setIRID(int IRID) {
                    this.IRID = IRID;
                }

                public int getImgd() {
                    return imgd;
                }

                public void setImgd(int imgd) {
                    this.imgd = imgd;
                }

                public int getImgFocusId() {
                    return ImgFocusId;
                }

                /**
                 * Uses this. although the names already differ in case; either form reaches the
                 * field.
                 */
                public void setImgFocusId(int imgFocusId) {
                    this.ImgFocusId = imgFocusId;
                }

                public int getImgUnFocusId() {
                    return ImgUnFocusId;
                }

                public void setImgUnFocusId(int imgUnFocusId) {
                    this.ImgUnFocusId = imgUnFocusId;
                }

                public int getSceneFunctionID() {
                    return sceneFunctionID;
                }

                public void setSceneFunctionID(int sceneFunctionID) {
                    this.sceneFunctionID = sceneFunctionID;
                }

                public int getInfraredDeviceType() {
                    return infraredDeviceType;
                }

                public void setInfraredDeviceType(int infraredDeviceType) {
                    this.infraredDeviceType = infraredDeviceType;
                }

                public int getFunctionKey() {
                    return functionKey;
                }

                /**
                 * Like every setter here it only assigns, and nothing ties functionKey to
                 * infraredDeviceType or devicetype.
                 */
                public void setFunctionKey(int functionKey) {
                    this.functionKey = functionKey;
                }
            }
        }
    }
}
