/*
 * Response whose body is a list of per-device state records with brightness, online, ids, type and
 * onoff, each exposed through plain accessors.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class DeviceLevelEntity extends CodeEntity {
    /**
     * Stays null when the JSON has no body key; an empty JSON array gives an empty list.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * brightness is numeric, while online and onoff keep whatever text the server sends, with
         * no conversion.
         */
        private int brightness;
        private String online;
        private String deviceuid;
        private String uuid;
        private String devicetype;
        private String onoff;

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public String getDeviceuid() {
            return deviceuid;
        }

        public void setDeviceuid(String deviceuid) {
            this.deviceuid = deviceuid;
        }

        /**
         * uuid and deviceuid are separate fields; neither is derived from the other.
         */
        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getDevicetype() {
            return devicetype;
        }

        public void setDevicetype(String devicetype) {
            this.devicetype = devicetype;
        }

        public String getOnoff() {
            return onoff;
        }

        public void setOnoff(String onoff) {
            this.onoff = onoff;
        }
    }
}
