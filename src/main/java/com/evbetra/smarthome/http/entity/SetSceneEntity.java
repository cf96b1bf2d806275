/*
 * Holds a scene-update request: a list of scenes, each with an id, icon id, name, model id and
 * member list, plus the user number kept by BaseReqEntity. SetSceneEntity and its ScenesBean only
 * store what callers set. The member entries reuse SceneEntity's member type, so members read from
 * that entity can be placed here unchanged.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

/**场景  --修改场景名称 请求实体类
 */
public class SetSceneEntity extends BaseReqEntity {


    /**
     * scenes : [{"sceneID":"eaf3ff24-1293-45f1-8913-893e202f9f96","iconId":"1","sceneName":"集合场景","sceneMembers":[{"deviceuid":"B36BC190-3B2B-4257-9A7B-8A4FCCD5A7F8","itemId":"7cab1bb6-1d8d-4b92-8dc5-3fbae779741","itemValue":6,"itemValue1":6,"itemType":"2","nodeType":3,"subNodeID":"08","deviceName":"add-000c0705","roomId":"568ada2a-399b-47ac-b39a-2928c457f9d3","zoneID":"7254430096303356926","isSelect":1,"sceneId":"eaf3ff24-1293-45f1-8913-893e202f9f96"}]}]
     */

    private List<ScenesBean> scenes;

    /**
     * Writes the value straight into the userNo field inherited from BaseReqEntity, with no check.
     */
    @Override
    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public List<ScenesBean> getScenes() {
        return scenes;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setScenes(List<ScenesBean> scenes) {
        this.scenes = scenes;
    }

    public static class ScenesBean {
        /**
         * sceneID : eaf3ff24-1293-45f1-8913-893e202f9f96
         * iconId : 1
         * sceneName : 集合场景
         * sceneMembers : [{"deviceuid":"B36BC190-3B2B-4257-9A7B-8A4FCCD5A7F8","itemId":"7cab1bb6-1d8d-4b92-8dc5-3fbae779741","itemValue":6,"itemValue1":6,"itemType":"2","nodeType":3,"subNodeID":"08","deviceName":"add-000c0705","roomId":"568ada2a-399b-47ac-b39a-2928c457f9d3","zoneID":"7254430096303356926","isSelect":1,"sceneId":"eaf3ff24-1293-45f1-8913-893e202f9f96"}]
         */

        private String sceneID;
        private String iconId;
        private String sceneName;
        /**
         * sceneModelId does not appear in the sample, so it stays null unless a caller sets it.
         */
        private String sceneModelId;

        public String getSceneID() {
            return sceneID;
        }

        public void setSceneID(String sceneID) {
            this.sceneID = sceneID;
        }

        public String getIconId() {
            return iconId;
        }

        public void setIconId(String iconId) {
            this.iconId = iconId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getSceneModelId() {
            return sceneModelId;
        }

        public void setSceneModelId(String sceneModelId) {
            this.sceneModelId = sceneModelId;
        }

        /**
         * The type is the member class nested in SceneEntity, so a member list read from there can
         * be passed in without conversion. Any change to that nested class also changes the shape
         * of this request.
         */
        private List<SceneEntity.BodyBean.ScenesBean.SceneMembersBean> sceneMembers;

        public List<SceneEntity.BodyBean.ScenesBean.SceneMembersBean> getSceneMembers() {
            return sceneMembers;
        }

        public void setSceneMembers(List<SceneEntity.BodyBean.ScenesBean.SceneMembersBean> sceneMembers) {
            this.sceneMembers = sceneMembers;
        }

    }
}
