/*
 * Request body for user calls. It holds user number, password, gateway id, app id, type, group
 * number and bind name as public fields. The constructors fill a leading subset in a fixed order:
 * user number, then gateway id, then type. The other fields stay null until a setter or a direct
 * write sets them. There are no getters; read the public fields instead.
 */
package com.evbetra.smarthome.http.entity;

/**
 * 用户相关body bean
 */
public class UserBaseBody {

    public String userNo;
    public String userPassword;
    public String gatewayId;
    public String appId;
    public String type;
    public String groupNo;
    public String bindname;

    public UserBaseBody() {
    }

    public UserBaseBody(String userNo) {
        this.userNo = userNo;
    }

    public UserBaseBody(String userNo, String gatewayId) {
        this.userNo = userNo;
        this.gatewayId = gatewayId;
    }

    public UserBaseBody(String userNo, String gatewayId, String type) {
        this.userNo = userNo;
        this.gatewayId = gatewayId;
        this.type = type;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBindname(String bindname) {
        this.bindname = bindname;
    }
}
