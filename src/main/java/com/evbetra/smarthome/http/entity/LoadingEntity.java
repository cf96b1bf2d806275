package com.evbetra.smarthome.http.entity;

/**
 * Start-up info: the latest Android version and whether an update is offered.
 */
public class LoadingEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private String androidVer;
        private int updateFlag;

        public String getAndroidVer() { return androidVer; }

        public int getUpdateFlag() { return updateFlag; }
    }
}
