/*
 * Request body filled through setters. groupNo is the only field that also has a getter and a
 * constructor shortcut, and any field not set stays null.
 */
package com.evbetra.smarthome.http.entity;

/**
 * Request body for family operations (add/update a family, its gateways and members).
 */
public class SetFamilyBody extends UserNoBaseBody {

    private String oper;
    private String groupNo;
    private String groupName;
    private String bindid;
    private String bindstr;
    private String userPhone;
    private String userType;

    public SetFamilyBody() {
    }

    /**
     * Presets only groupNo, so oper and every other field still need their setters before the body
     * is sent.
     */
    public SetFamilyBody(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setOper(String oper) { this.oper = oper; }

    public String getGroupNo() { return groupNo; }

    public void setGroupNo(String groupNo) { this.groupNo = groupNo; }

    public void setGroupName(String groupName) { this.groupName = groupName; }

    public void setBindid(String bindid) { this.bindid = bindid; }

    public void setBindstr(String bindstr) { this.bindstr = bindstr; }

    public void setUserPhone(String userPhone) { this.userPhone = userPhone; }

    public void setUserType(String userType) { this.userType = userType; }
}
