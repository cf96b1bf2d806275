package com.evbetra.smarthome.http.entity;

/**
 * Common part of the WebSocket pushes: a numeric code and a status word.
 */
public class PushBaseEntity {

    private int code;
    private String status;

    public int getCode() { return code; }

    public String getStatus() { return status; }
}
