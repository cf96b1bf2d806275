/*
 * Response model for a device group, read by Gson into body; status and dlist describe the group
 * and its member devices.
 */
package com.evbetra.smarthome.http;

import com.evbetra.smarthome.http.entity.CodeEntity;

import java.util.List;

/**
 * A device group with its on/off status and member devices.
 */
public class MulDetailsEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    /**
     * Both fields stay at 0 or null when the response omits them.
     */
    public static class BodyBean {
        private int status;
        private List<DlistBean> dlist;

        public int getStatus() { return status; }

        public List<DlistBean> getDlist() { return dlist; }

        /**
         * Members have setters for most fields, so callers can edit a member in place, for example
         * renaming it or moving it to another room, without a new request; deviceType has no
         * setter.
         */
        public static class DlistBean {
            private int deviceId;
            private String deviceName;
            private String uuid;
            private int zonetype;
            private String deviceType;
            private String roomName;

            public int getDeviceId() { return deviceId; }

            public void setDeviceId(int deviceId) { this.deviceId = deviceId; }

            public String getDeviceName() { return deviceName; }

            public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

            public String getUuid() { return uuid; }

            public void setUuid(String uuid) { this.uuid = uuid; }

            public int getZonetype() { return zonetype; }

            public void setZonetype(int zonetype) { this.zonetype = zonetype; }

            public String getDeviceType() { return deviceType; }

            public String getRoomName() { return roomName; }

            public void setRoomName(String roomName) { this.roomName = roomName; }
        }
    }
}
