/*
 * Request body pairing the stored user and gateway ids with a list of device entries, each a uuid
 * and an optional value.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.sp.UserSp;

import java.util.List;

public class DeviceUuidbody {

    /**
     * Both ids are read from UserSp when the object is created, before either constructor body
     * runs.
     */
    private String userNo=UserSp.getInstance().getUserno();
    private String gatewayId=UserSp.getInstance().getGatewayId();
    private List<DevsBean> devs;

    public DeviceUuidbody(List<DevsBean> devs){
        this.devs=devs;
    }
    public DeviceUuidbody(String userNo,List<DevsBean> devs){
        this.devs=devs;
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
     * Device entry; its fields are private with no accessors, so only serialization reads them.
     */
    public static class DevsBean{
        public DevsBean(String uuid){
            this.uuid=uuid;
        }
        /**
         * The one-argument form leaves value null.
         */
        public DevsBean(String uuid,String value){
            this.uuid=uuid;
            this.value=value;
        }
        private String uuid;
        private String value;
    }
}
