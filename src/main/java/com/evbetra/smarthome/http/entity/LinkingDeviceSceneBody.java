/*
 * Builds a request body listing devices to link. Each entry holds a device uuid plus either a
 * target scene id or a list of target uuids. Which DevsBean constructor is used decides which
 * target field gets filled; the other stays null.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class LinkingDeviceSceneBody extends BaseReqEntity {


    /**
     * The list reference passed in is stored as is, not copied, so later changes the caller makes
     * to that list show up in this body too.
     */
    private List<DevsBean> devs;


    public LinkingDeviceSceneBody(List<DevsBean> devs) {
        this.devs = devs;

    }

    /**
     * Returns the inherited userNo field directly; the constructor never sets it, so it keeps the
     * base class value until setUserNo is called.
     */
    @Override
    public String getUserNo() {
        return userNo;
    }

    @Override
    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public List<DevsBean> getDevs() {
        return devs;
    }

    public void setDevs(List<DevsBean> devs) {
        this.devs = devs;
    }


    public static class DevsBean {

        private String uuid;
        private String targetsceneid;
        private List<String> targetuuids;

        public DevsBean(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Fills only targetsceneid and leaves targetuuids null; the list constructor below does
         * the reverse.
         */
        public DevsBean(String uuid, String targetsceneid) {
            this.uuid = uuid;
            this.targetsceneid = targetsceneid;
        }

        public DevsBean(String uuid, List<String> targetuuids) {
            this.uuid = uuid;
            this.targetuuids = targetuuids;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTargetsceneid() {
            return targetsceneid;
        }

        public void setTargetsceneid(String targetsceneid) {
            this.targetsceneid = targetsceneid;
        }

        public List<String> getTargetuuids() {
            return targetuuids;
        }

        public void setTargetuuids(List<String> targetuuids) {
            this.targetuuids = targetuuids;
        }


    }
}
