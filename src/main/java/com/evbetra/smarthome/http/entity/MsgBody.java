package com.evbetra.smarthome.http.entity;

/**
 * Request body for one page of messages; msgType 0 system, 1 alarm, 2 log.
 */
public class MsgBody extends BaseReqEntity {

    private int msgType;
    private int pageIndex;
    private int pageSize;

    public void setMsgType(int msgType) { this.msgType = msgType; }

    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }

    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}
