/*
 * Request body carrying only a user number, taken from UserSp each time an instance is built.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.sp.UserSp;

/**
 * 用户登录后的相关body请求bean(只是需要携带userNo的请求)
 */
public class UserNoBaseBody {

    /**
     * The value is read once at construction, so later UserSp changes do not reach an existing
     * instance.
     */
    public  String userNo = UserSp.getInstance().getUserno();

    public UserNoBaseBody() {
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }


}
