/*
 * Response whose body carries one qrCode string, alongside CodeEntity's fields.
 */
package com.evbetra.smarthome.http.entity;

public class ShareqrcodeEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private String qrCode;

        public String getQrCode() { return qrCode; }
    }
}
