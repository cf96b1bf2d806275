/*
 * Response whose single body object carries one userIcon string, read as getBody().getUserIcon().
 */
package com.evbetra.smarthome.http.entity;

public class UploadPicEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private String userIcon;

        public String getUserIcon() { return userIcon; }
    }
}
