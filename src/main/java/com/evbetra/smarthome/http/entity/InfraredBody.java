/*
 * Bundles a user number and a list of infrared device entries with the gateway id held by UserSp.
 * The gateway id is read once, in the constructor, so the body must be built after UserSp holds
 * the intended gateway; later changes there do not reach an existing instance.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.sp.UserSp;

import java.util.List;

public class InfraredBody {

    private String userNo;
    private String gatewayId;
    /**
     * gatewayId has no getter or setter; the constructor is the only place in this class that
     * assigns it.
     */
    private List<DevsBean> devs;

    /**
     * The only constructor; devs is stored as passed, so the caller's list and this body share the
     * same list object.
     */
    public InfraredBody(String userNo, List<DevsBean> devs) {
        this.userNo = userNo;
        this.gatewayId = UserSp.getInstance().getGatewayId();
        this.devs = devs;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public List<DevsBean> getDevs() {
        return devs;
    }

    public void setDevs(List<DevsBean> devs) {
        this.devs = devs;
    }

    /**
     * Each constructor sets a different subset of fields, and anything not passed stays 0 or null:
     * for example, new DevsBean("x", "1.0") leaves infraredDeviceType and functionKey at 0.
     */
    public static class DevsBean {

        private String uuid;
        private int infraredDeviceType;
        private String firmwareVersion;
        private int functionKey;
        /**
         * No constructor sets InfraredName; it stays null unless setInfraredName is called.
         */
        private String InfraredName;

        public String getInfraredName() {
            return InfraredName;
        }

        public void setInfraredName(String InfraredName) {
            this.InfraredName = InfraredName;
        }

        public DevsBean(String uuid) {
            this.uuid = uuid;
        }

        public DevsBean(String uuid,String firmwareVersion){
            this.uuid = uuid;
            this.firmwareVersion = firmwareVersion;
        }

        public DevsBean(String uuid,int infraredDeviceType,String firmwareVersion){
            this.uuid = uuid;
            this.infraredDeviceType = infraredDeviceType;
            this.firmwareVersion = firmwareVersion;
        }

        public DevsBean(String uuid,int infraredDeviceType,String firmwareVersion, int functionKey){
            this.uuid = uuid;
            this.infraredDeviceType = infraredDeviceType;
            this.firmwareVersion = firmwareVersion;
            this.functionKey = functionKey;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getInfraredDeviceType() {
            return infraredDeviceType;
        }

        public void setInfraredDeviceType(int infraredDeviceType) {
            this.infraredDeviceType = infraredDeviceType;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public int getFunctionKey() {
            return functionKey;
        }

        public void setFunctionKey(int functionKey) {
            this.functionKey = functionKey;
        }
    }
}
