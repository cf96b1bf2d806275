/*
 * Holds a list of light entries, each with nine String fields such as hue, saturation, brightness,
 * onoff and online, plus two identifiers.
 */
package com.evbetra.smarthome.http.entity;

import java.util.List;

public class LanterninfoEntity extends CodeEntity {

    /**
     * Null until setBody runs; unlike FamilyEntity there is no getData override, so the list is
     * reachable only through getBody.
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
         * Every field is a String, so a caller that needs a number from brightness must parse it,
         * e.g. Integer.parseInt(getBrightness()). Both null and non-numeric text make that parse
         * throw NumberFormatException.
         */
        private String hue;
        private String saturation;
        private String online;
        /**
         * deviceuid and uuid are two separate identifier fields; nothing here links them or checks
         * one against the other.
         */
        private String deviceuid;
        private String uuid;
        private String devicetype;
        private String brightness;
        /**
         * onoff and online are text too, so a check against a state value must compare strings
         * with equals, not ==.
         */
        private String onoff;
        private String ct;

        public String getSaturation() {
            return saturation;
        }

        public void setSaturation(String saturation) {
            this.saturation = saturation;
        }

        public String getBrightness() {
            return brightness;
        }

        public void setBrightness(String brightness) {
            this.brightness = brightness;
        }

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public String getHue() {
            return hue;
        }

        public void setHue(String hue) {
            this.hue = hue;
        }

        public String getDeviceuid() {
            return deviceuid;
        }

        public void setDeviceuid(String deviceuid) {
            this.deviceuid = deviceuid;
        }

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

        public String getCt() {
            return ct;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

    }
}
