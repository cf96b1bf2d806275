/*
 * Maps a page of message rows and exposes them to BaseXlvResp through getData. Each row holds the
 * parsed fields plus a selection flag that exists only on the client.
 */
package com.evbetra.smarthome.http.entity;

import com.evbetra.smarthome.http.contract.BaseXlvResp;

import java.util.List;

/**
 * A page of pushed (camera) messages; createTime is in epoch milliseconds.
 */
public class MsglistEntity extends BaseXlvResp {

    private BodyBean body;

    @Override
    public List<BodyBean.RowsBean> getData() {
        // A missing body yields null, and a present body with no rows also yields null.
        return body == null ? null : body.rows;
    }

    public static class BodyBean {
        private List<RowsBean> rows;

        public static class RowsBean {
            private String id;
            private String content;
            /**
             * A long is required, because int's maximum of 2,147,483,647 milliseconds covers only
             * about 24.8 days after the epoch.
             */
            private long createTime;
            private String deviceName;
            private int isReader;
            /**
             * Because it is transient, Java serialization and Gson's default field mapping both
             * skip it. It therefore starts false on every parsed row and changes only through
             * setSel.
             */
            private transient boolean sel;

            public String getId() { return id; }

            public String getContent() { return content; }

            public long getCreateTime() { return createTime; }

            public String getDeviceName() { return deviceName; }

            public int getIsReader() { return isReader; }

            public void setIsReader(int isReader) { this.isReader = isReader; }

            public boolean getSel() { return sel; }

            public void setSel(boolean sel) { this.sel = sel; }
        }
    }
}
