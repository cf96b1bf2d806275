/*
 * Request body built through setters: an oper string, a list of device uuids, and a group's id,
 * name and status.
 */
package com.evbetra.smarthome.http.entity;

import java.util.ArrayList;

/**
 * Request body for device groups and quick controls (oper add/edit/del).
 */
public class SetGroupBody extends BaseReqEntity {

    private String oper;
    /**
     * Takes an ArrayList rather than any List, and stores the reference exactly as given.
     */
    private ArrayList<String> uuid;
    private String groupId;
    private String groupName;
    private String status;

    public void setOper(String oper) { this.oper = oper; }

    public void setUuid(ArrayList<String> uuid) { this.uuid = uuid; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    public void setGroupName(String groupName) { this.groupName = groupName; }

    public void setStatus(String status) { this.status = status; }
}
