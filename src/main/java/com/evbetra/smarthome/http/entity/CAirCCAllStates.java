/*
 * Response listing the central air conditioner's child units, each with its identifiers and its
 * current mode, power state, wind speed and temperature.
 */
package com.evbetra.smarthome.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * States of the central air conditioner's child units.
 */
public class CAirCCAllStates extends CodeEntity {

    private List<BodyBean> body;

    public List<BodyBean> getBody() { return body; }

    /**
     * Serializable so a unit can travel in an Intent or Bundle; cacId is the same field that
     * CAirCCSetBody's child entries carry to address a unit.
     */
    public static class BodyBean implements Serializable {
        private String id;
        private String uuid;
        private int cacId;
        private int mode;
        private int state;
        private int windSpeed;
        private String temperature;

        public String getId() { return id; }

        public String getUuid() { return uuid; }

        public int getCacId() { return cacId; }

        public void setCacId(int cacId) { this.cacId = cacId; }

        public int getMode() { return mode; }

        public void setMode(int mode) { this.mode = mode; }

        public int getState() { return state; }

        public void setState(int state) { this.state = state; }

        public int getWindSpeed() { return windSpeed; }

        public void setWindSpeed(int windSpeed) { this.windSpeed = windSpeed; }

        public String getTemperature() { return temperature; }

        public void setTemperature(String temperature) { this.temperature = temperature; }
    }
}
