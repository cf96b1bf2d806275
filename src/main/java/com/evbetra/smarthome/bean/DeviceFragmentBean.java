package com.evbetra.smarthome.bean;

import java.io.Serializable;

/**
 * Arguments of a room's device page: its tab index, room id and the count of default devices.
 */
public class DeviceFragmentBean implements Serializable {

    private int index;
    private String roomId;
    private int defaultDeviceNum;

    public DeviceFragmentBean(int index, String roomId, int defaultDeviceNum) {
        this.index = index;
        this.roomId = roomId;
        this.defaultDeviceNum = defaultDeviceNum;
    }

    public int getIndex() { return index; }

    public String getRoomId() { return roomId; }

    public int getDefaultDeviceNum() { return defaultDeviceNum; }
}
