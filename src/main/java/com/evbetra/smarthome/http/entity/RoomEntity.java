/*
 * Response whose body carries a room id and a room model id, alongside CodeEntity's fields.
 */
package com.evbetra.smarthome.http.entity;

/**
 * The room just added or changed.
 */
public class RoomEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private String roomId;
        private String roomModelId;

        public String getRoomId() { return roomId; }

        public String getRoomModelId() { return roomModelId; }
    }
}
