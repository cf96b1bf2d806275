/*
 * Models a response whose data payload is one plain string rather than a nested object.
 */
package com.evbetra.smarthome.http.entity;

public class LoginToken extends BaseResp{


    public String data;
}
