/*
 * Maps a list of groups, each with an id, a name, a device count, an on/off value and a uuid.
 * getData returns that list to BaseXlvResp unchanged, including null when body is absent.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.io.Serializable;
import java.util.List;

/**
 * Device groups (multi-control) of the gateway.
 */
public class MulListEntity extends BaseXlvResp {

    private List<BodyBean> body;

    @Override
    public List<BodyBean> getData() {
        return body;
    }

    /**
     * Serializable, so a single group entry can be passed on whole through Java serialization.
     */
    public static class BodyBean implements Serializable {
        private String groupId;
        private String groupName;
        private int deviceCount;
        private int onoff;
        private String uuid;

        public String getGroupId() { return groupId; }

        public String getGroupName() { return groupName; }

        public int getDeviceCount() { return deviceCount; }

        public int getOnoff() { return onoff; }

        public String getUuid() { return uuid; }
    }
}
