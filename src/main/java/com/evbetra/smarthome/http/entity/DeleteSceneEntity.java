/*
 * Request body naming the scenes to delete for a user, each by id and name.
 */
package com.evbetra.smarthome.http.entity;

import java.util.ArrayList;

/**
 * Request body deleting scenes.
 */
public class DeleteSceneEntity extends BaseReqEntity {

    private ArrayList<ScenesBean> scenes;

    public DeleteSceneEntity(String userNo, ArrayList<ScenesBean> scenes) {
        // userNo is an inherited field from BaseReqEntity, assigned directly here.
        this.userNo = userNo;
        this.scenes = scenes;
    }

    public static class ScenesBean {
        private String sceneID;
        private String sceneName;

        public void setSceneID(String sceneID) { this.sceneID = sceneID; }

        public void setSceneName(String sceneName) { this.sceneName = sceneName; }
    }
}
