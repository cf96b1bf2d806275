/*
 * Response body with three integers: a defense value and the start and stop of its window. No
 * units or conversions are applied here.
 */
package com.evbetra.smarthome.http.entity;

/**
 * A sensor's push (defense) setting and its daily window.
 */
public class SensorPushEntity extends CodeEntity {

    private BodyBean body;

    public BodyBean getBody() { return body; }

    public static class BodyBean {
        private int defense;
        private int defenseStart;
        private int defenseStop;

        public int getDefense() { return defense; }

        public int getDefenseStart() { return defenseStart; }

        public int getDefenseStop() { return defenseStop; }
    }
}
