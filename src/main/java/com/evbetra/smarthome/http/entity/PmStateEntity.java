/*
 * Maps a state object nested under body that holds three integer particulate readings.
 */
package com.evbetra.smarthome.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Particulate readings of a PM sensor.
 */
public class PmStateEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private StateBean state;

        public StateBean getState() { return state; }

        public static class StateBean {
            /**
             * SerializedName binds the upper-case JSON keys to these lower-case fields. The fields
             * can be renamed freely, but the annotation strings must keep matching the incoming
             * keys.
             */
            @SerializedName("PM1_0")
            private int pm1_0;
            @SerializedName("PM2_5")
            private int pm2_5;
            @SerializedName("PM10")
            private int pm10;

            public int getPM1_0() { return pm1_0; }

            public int getPM2_5() { return pm2_5; }

            public int getPM10() { return pm10; }
        }
    }
}
