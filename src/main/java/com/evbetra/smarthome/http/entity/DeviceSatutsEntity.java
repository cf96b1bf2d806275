/*
 * Response holding one device's battery, last value, on/off and zone type; Gson leaves the ints at
 * 0 and lastvalue null when the server omits them.
 */
package com.evbetra.smarthome.http.entity;

/**
 * Current state of one device.
 */
public class DeviceSatutsEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private int battery;
        private String lastvalue;
        private int onoff;
        private int zonetype;

        public int getBattery() { return battery; }

        public String getLastvalue() { return lastvalue; }

        public int getOnoff() { return onoff; }

        public int getZonetype() { return zonetype; }
    }
}
