/*
 * Models a registration response whose body block holds the account fields; all eight of them,
 * including createTime and deleteFlag, are typed as String.
 */
package com.evbetra.smarthome.http.entity;

public class RegisterEntity extends BaseResp {


    public BodyBean body;

    public static class BodyBean {
        public String appId;
        public String appVersion;
        public String createTime;
        public String deleteFlag;
        public String houseOwner;
        public String id;
        public String userNo;
        public String userPhone;
    }


}
