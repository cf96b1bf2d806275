package com.evbetra.smarthome.http.entity;

import java.util.ArrayList;

/**
 * Request body asking which devices go with the given ones (deleted together).
 */
public class ReqRelatedDeviceBody extends BaseReqEntity {

    private ArrayList<String> uuid;

    public void setUuid(ArrayList<String> uuid) { this.uuid = uuid; }
}
