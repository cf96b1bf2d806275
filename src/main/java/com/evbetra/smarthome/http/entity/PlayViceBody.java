package com.evbetra.smarthome.http.entity;

/**
 * Request body making a device play a stored file (type "file") or speak a text (type "txt").
 */
public class PlayViceBody extends BaseReqEntity {

    private String uuid;
    private String type;
    private String fileName;
    private int index;
    private String voiceTxt;

    public void setUuid(String uuid) { this.uuid = uuid; }

    public void setType(String type) { this.type = type; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public void setIndex(int index) { this.index = index; }

    public void setVoiceTxt(String voiceTxt) { this.voiceTxt = voiceTxt; }
}
