/*
 * Request body carrying the inherited userNo and a list of scenes, each ScenesBean holding one
 * scene id set through its only setter.
 */
package com.evbetra.smarthome.http.entity;

import java.util.ArrayList;

/**
 * Request body triggering scenes.
 */
public class TriggerSceneEntity extends BaseReqEntity {

    private ArrayList<ScenesBean> scenes;

    /**
     * The list reference is stored as given, so later changes to it by the caller show up in this
     * body.
     */
    public TriggerSceneEntity(String userNo, ArrayList<ScenesBean> scenes) {
        this.userNo = userNo;
        this.scenes = scenes;
    }

    public static class ScenesBean {
        private String sceneID;

        public void setSceneID(String sceneID) { this.sceneID = sceneID; }
    }
}
