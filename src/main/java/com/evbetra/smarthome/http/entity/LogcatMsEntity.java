/*
 * Maps a page whose body nests entries inside per-year groups. getData hands the group list to
 * BaseXlvResp, so code working through that base type reaches the year groups without touching the
 * body wrapper.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.util.List;

/**
 * Log page: entries grouped by year.
 */
public class LogcatMsEntity extends BaseXlvResp {

    private BodyBean body;

    @Override
    public List<BodyBean.DlistBean> getData() {
        // A missing body yields null instead of a NullPointerException. A body without dlist also
        // yields null, so callers must check for null.
        return body == null ? null : body.dlist;
    }

    public static class BodyBean {
        private List<DlistBean> dlist;

        public static class DlistBean {
            private String year;
            private List<DataBean> data;

            public String getYear() { return year; }

            public List<DataBean> getData() { return data; }

            public static class DataBean {
                private String content;
                /**
                 * Kept as a string, and no parsing or conversion happens in this class.
                 */
                private String createTime;
                private String deviceName;
                private String roomName;

                public String getContent() { return content; }

                public String getCreateTime() { return createTime; }

                public String getDeviceName() { return deviceName; }

                public String getRoomName() { return roomName; }
            }
        }
    }
}
