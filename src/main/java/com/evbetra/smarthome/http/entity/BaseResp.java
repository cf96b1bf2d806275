/*
 * Response base with message, result flag and server time; toString labels result as code and
 * message as msg.
 */
package com.evbetra.smarthome.http.entity;

/**
 * DTO响应参数基类
 */
public class BaseResp {

    public String message;
    public boolean result;
    public long nowTime;

    @Override
    public String toString() {
        return "BaseResp{" +
                "code=" + result +
                ", msg='" + message + '\'' +
                ", time=" + nowTime +
                '}';
    }
}
