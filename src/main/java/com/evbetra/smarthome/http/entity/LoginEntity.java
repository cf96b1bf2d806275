/*
 * Models a login response whose data block carries the phone, nickname, avatar URL and a numeric
 * userId.
 */
package com.evbetra.smarthome.http.entity;

public class LoginEntity extends BaseResp {


    public DataEntity data;

    public static class DataEntity {

        public String phone;
        public String nickname;
        public String avatarUrl;
        public int userId;
    }

}
