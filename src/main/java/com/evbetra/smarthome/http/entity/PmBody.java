package com.evbetra.smarthome.http.entity;

/**
 * Request body asking for a PM sensor's readings.
 */
public class PmBody extends BaseReqEntity {

    private String uuid;

    public PmBody(String userNo, String uuid) {
        this.userNo = userNo;
        this.uuid = uuid;
    }
}
