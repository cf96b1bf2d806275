/*
 * Request body listing the devices to place in one room, each tagged with its position.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

/**
 * Request body binding devices, in order, to a room.
 */
public class BinddevicesBody extends BaseReqEntity {

    private String roomId;
    private List<DlistBean> dlist;

    public void setRoomId(String roomId) { this.roomId = roomId; }

    public void setDlist(List<DlistBean> dlist) { this.dlist = dlist; }

    public static class DlistBean {
        /**
         * Position of the device in the room's order, set by the caller.
         */
        private int index;
        private String scDeviceId;

        public void setIndex(int index) { this.index = index; }

        public void setScDeviceId(String scDeviceId) { this.scDeviceId = scDeviceId; }
    }
}
