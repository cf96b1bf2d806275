/*
 * Nested beans for a list of entries. Each entry wraps one device (its id, name, uuid and zone
 * type) and that device's room name. Every member here is a setter, so these beans are filled in
 * code rather than read back through this class.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

/**
 * Devices bound to a multi-control switch, each with its room.
 */
public class MulticontrolDetailsEntity extends CodeEntity {

    private List<BodyBean> body;

    public static class BodyBean {
        private DeviceVoBean deviceVo;

        public void setDeviceVo(DeviceVoBean deviceVo) { this.deviceVo = deviceVo; }

        /**
         * Building an entry goes from the inside out: create RoomVoBean, attach it with setRoomVo,
         * then pass this device bean to BodyBean.setDeviceVo.
         */
        public static class DeviceVoBean {
            private int deviceId;
            private String name;
            private String uuid;
            private int zonetype;
            private RoomVoBean roomVo;

            public void setDeviceId(int deviceId) { this.deviceId = deviceId; }

            public void setName(String name) { this.name = name; }

            public void setUuid(String uuid) { this.uuid = uuid; }

            public void setZonetype(int zonetype) { this.zonetype = zonetype; }

            public void setRoomVo(RoomVoBean roomVo) { this.roomVo = roomVo; }

            public static class RoomVoBean {
                private String roomName;

                public void setRoomName(String roomName) { this.roomName = roomName; }
            }
        }
    }
}
