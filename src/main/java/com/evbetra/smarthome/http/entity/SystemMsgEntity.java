/*
 * Maps a page of message entries and exposes them to BaseXlvResp through getData. Each entry
 * carries its text, a time kept as a string, device and room names, a relevantId and an isReader
 * value that code can change locally.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.util.List;

/**
 * A page of system or alarm messages.
 */
public class SystemMsgEntity extends BaseXlvResp {

    private BodyBean body;

    @Override
    public List<BodyBean.DlistBean> getData() {
        // A missing body yields null, and a body without dlist yields null too.
        return body == null ? null : body.dlist;
    }

    public static class BodyBean {
        private List<DlistBean> dlist;

        public static class DlistBean {
            private String id;
            private String content;
            private String createTime;
            private String deviceName;
            private String roomName;
            private String relevantId;
            private int isReader;

            public String getId() { return id; }

            public String getContent() { return content; }

            public String getCreateTime() { return createTime; }

            public String getDeviceName() { return deviceName; }

            public String getRoomName() { return roomName; }

            public String getRelevantId() { return relevantId; }

            public int getIsReader() { return isReader; }

            /**
             * isReader is the only field in this bean with a setter, so it is the one value code
             * can change after parsing.
             */
            public void setIsReader(int isReader) { this.isReader = isReader; }
        }
    }
}
