/*
 * Wraps a response whose result fields come from CodeEntity and whose payload is the nested
 * BodyBean, read through getBody. BodyBean keeps the device's link ID, network type, wifi, version
 * and collection cycle as plain fields with accessors.
 */
package com.evbetra.smarthome.http.entity;

public class ElectricInfo extends CodeEntity {


    /**
     * body : {"scDeviceId":"11","networkType":"2","version":"85","cycle":1}
     */

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * scDeviceId : 11
         * networkType : 2
         * version : 85
         * cycle : 1
         */

        private String scDeviceId;
        private String networkType;
        /**
         * Absent from the sample body above, so it stays null when a response omits it.
         */
        private String wifi;
        private String version;
        /**
         * A boxed Integer, so a missing cycle is null, and unboxing it into an int throws
         * NullPointerException.
         */
        private Integer cycle;

        public String getScDeviceId() {
            return scDeviceId;
        }

        public void setScDeviceId(String scDeviceId) {
            this.scDeviceId = scDeviceId;
        }

        public String getNetworkType() {
            return networkType;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public String getWifi() {
            return wifi;
        }

        public void setWifi(String wifi) {
            this.wifi = wifi;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public Integer getCycle() {
            return cycle;
        }

        public void setCycle(Integer cycle) {
            this.cycle = cycle;
        }
    }
}
