/*
 * Holds a response with a list of per-sub-device readings, a summary total and an online flag,
 * plus whatever fields CodeEntity declares. The outer object is a plain holder: its three fields
 * are set and read only through accessors, with no checks or derived values. Each list entry is a
 * BodyBean, a flat set of boxed fields with getter/setter pairs, and its toString writes every
 * field into one line. No method here validates, converts or combines values, so units and code
 * meanings depend on whatever fills the fields.
 */
package com.evbetra.smarthome.http;

import com.evbetra.smarthome.http.entity.CodeEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only a list, a total and an online flag to CodeEntity; it has no constructor, so every
 * field starts as null until a setter or a deserializer fills it.
 */
public class ElectricSubDevEntity extends CodeEntity {
    /**
     * Null until set; getBody returns this same list reference, so a caller that adds or removes
     * entries changes this object's contents.
     */
    private List<BodyBean> body;
    /**
     * Kept as a String here while BodyBean.totalElectricity is a Double, so comparing this total
     * with the sum of the entries needs an explicit parse first.
     */
    private String totalElectricity;
    /**
     * Boxed Integer, so null means "not set" rather than 0; unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer onlineStatus;

    /**
     * Returns the stored reference as is, which may be null or empty; callers iterating it must
     * handle both.
     */
    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Stores the given list without copying, so later changes the caller makes to that list show
     * up here.
     */
    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public String getTotalElectricity() {
        return totalElectricity;
    }

    public void setTotalElectricity(String totalElectricity) {
        this.totalElectricity = totalElectricity;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * Serializable, unlike the outer class, so a single entry can go through Java serialization on
     * its own; every field type it holds (String, Integer, Double) is itself serializable.
     */
    public static class BodyBean implements Serializable {
        private String subDeviceId;
        private String deviceId;
        private String name;
        /**
         * Boxed like the other numeric fields, so an absent value stays null instead of defaulting
         * to 0.
         */
        private Integer address;
        private Integer onlineStatus;
        /**
         * Kept separate from onoffMode and from the outer onlineStatus; nothing in this class
         * relates their values to each other.
         */
        private Integer onoffStatus;
        private Integer onoffMode;
        private Integer deviceType;
        private String deviceModel;
        private Integer ratedCurrent;
        private Integer powerRealTime;
        private Double totalElectricity;
        /**
         * Measured values use mixed types: currentRms, leakageCurrent and powerFactor are Strings
         * while voltageRms, frequency and temperature are Doubles, so code reading them must parse
         * the String ones itself and handle null for all of them.
         */
        private String currentRms;
        private String leakageCurrent;
        private Double voltageRms;
        private String powerFactor;
        private Double frequency;
        private Double temperature;
        /**
         * Counts are plain boxed Integers; nothing here increments them or checks for negative
         * values.
         */
        private Integer rotationTimes;
        private Integer faultTimes;
        private Integer warningStatus;
        private Integer faultProtectionStatus;
        /**
         * A String next to the Double totalElectricity; the class never converts one into the
         * other or checks that they agree.
         */
        private String kwh;
        private Integer faultLockingEnable;
        private Integer armingState;
        private Integer warningState;
        /**
         * Stored as a number like the status fields; the class gives it no meaning and never
         * filters entries on it.
         */
        private Integer delFlag;
        /**
         * Times are kept as unparsed Strings, so ordering or comparing them depends on their text
         * format.
         */
        private String createTime;
        private String updateTime;
        private String lastTime;

        @Override
        public String toString() {
            // Builds one line with String fields wrapped in single quotes and numeric fields
            // unquoted, so a null String prints as 'null' in quotes while a null number prints
            // bare; for example name=null and address=null give name='null', address=null.
            return "BodyBean{" +
                    "subDeviceId='" + subDeviceId + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", name='" + name + '\'' +
                    ", address=" + address +
                    ", onlineStatus=" + onlineStatus +
                    ", onoffStatus=" + onoffStatus +
                    ", onoffMode=" + onoffMode +
                    ", deviceType=" + deviceType +
                    ", deviceModel='" + deviceModel + '\'' +
                    ", ratedCurrent=" + ratedCurrent +
                    ", powerRealTime=" + powerRealTime +
                    ", totalElectricity=" + totalElectricity +
                    ", currentRms='" + currentRms + '\'' +
                    ", leakageCurrent='" + leakageCurrent + '\'' +
                    ", voltageRms=" + voltageRms +
                    ", powerFactor='" + powerFactor + '\'' +
                    ", frequency=" + frequency +
                    ", temperature=" + temperature +
                    ", rotationTimes=" + rotationTimes +
                    ", faultTimes=" + faultTimes +
                    ", warningStatus=" + warningStatus +
                    ", faultProtectionStatus=" + faultProtectionStatus +
                    ", kwh='" + kwh + '\'' +
                    ", faultLockingEnable=" + faultLockingEnable +
                    ", armingState=" + armingState +
                    ", warningState=" + warningState +
                    ", delFlag=" + delFlag +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", lastTime='" + lastTime + '\'' +
                    '}';
        }

        /**
         * Accessors from here on copy values in and out unchanged, with no checks, so null passes
         * straight through every boxed field.
         */
        public String getSubDeviceId() {
            return subDeviceId;
        }

        /**
         * The setters are the only way to change an entry in this class; they do not notify
         * anything when a value changes.
         */
        public void setSubDeviceId(String subDeviceId) {
            this.subDeviceId = subDeviceId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getAddress() {
            return address;
        }

        public void setAddress(Integer address) {
            this.address = address;
        }

        /**
         * This per-entry flag is independent of the outer onlineStatus; nothing here keeps the two
         * in sync.
         */
        public Integer getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(Integer onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public Integer getOnoffStatus() {
            return onoffStatus;
        }

        public void setOnoffStatus(Integer onoffStatus) {
            this.onoffStatus = onoffStatus;
        }

        public Integer getOnoffMode() {
            return onoffMode;
        }

        public void setOnoffMode(Integer onoffMode) {
            this.onoffMode = onoffMode;
        }

        public Integer getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(Integer deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public Integer getRatedCurrent() {
            return ratedCurrent;
        }

        public void setRatedCurrent(Integer ratedCurrent) {
            this.ratedCurrent = ratedCurrent;
        }

        public Integer getPowerRealTime() {
            return powerRealTime;
        }

        public void setPowerRealTime(Integer powerRealTime) {
            this.powerRealTime = powerRealTime;
        }

        /**
         * Returns a Double that may be null, unlike the outer class's String total of the same
         * name.
         */
        public Double getTotalElectricity() {
            return totalElectricity;
        }

        public void setTotalElectricity(Double totalElectricity) {
            this.totalElectricity = totalElectricity;
        }

        public String getCurrentRms() {
            return currentRms;
        }

        public void setCurrentRms(String currentRms) {
            this.currentRms = currentRms;
        }

        public String getLeakageCurrent() {
            return leakageCurrent;
        }

        public void setLeakageCurrent(String leakageCurrent) {
            this.leakageCurrent = leakageCurrent;
        }

        public Double getVoltageRms() {
            return voltageRms;
        }

        public void setVoltageRms(Double voltageRms) {
            this.voltageRms = voltageRms;
        }

        public String getPowerFactor() {
            return powerFactor;
        }

        public void setPowerFactor(String powerFactor) {
            this.powerFactor = powerFactor;
        }

        public Double getFrequency() {
            return frequency;
        }

        public void setFrequency(Double frequency) {
            this.frequency = frequency;
        }

        public Double getTemperature() {
            return temperature;
        }

        public void setTemperature(Double temperature) {
            this.temperature = temperature;
        }

        public Integer getRotationTimes() {
            return rotationTimes;
        }

        public void setRotationTimes(Integer rotationTimes) {
            this.rotationTimes = rotationTimes;
        }

        public Integer getFaultTimes() {
            return faultTimes;
        }

        public void setFaultTimes(Integer faultTimes) {
            this.faultTimes = faultTimes;
        }

        public Integer getWarningStatus() {
            return warningStatus;
        }

        public void setWarningStatus(Integer warningStatus) {
            this.warningStatus = warningStatus;
        }

        public Integer getFaultProtectionStatus() {
            return faultProtectionStatus;
        }

        public void setFaultProtectionStatus(Integer faultProtectionStatus) {
            this.faultProtectionStatus = faultProtectionStatus;
        }

        public String getKwh() {
            return kwh;
        }

        public void setKwh(String kwh) {
            this.kwh = kwh;
        }

        public Integer getFaultLockingEnable() {
            return faultLockingEnable;
        }

        public void setFaultLockingEnable(Integer faultLockingEnable) {
            this.faultLockingEnable = faultLockingEnable;
        }

        public Integer getArmingState() {
            return armingState;
        }

        public void setArmingState(Integer armingState) {
            this.armingState = armingState;
        }

        public Integer getWarningState() {
            return warningState;
        }

        public void setWarningState(Integer warningState) {
            this.warningState = warningState;
        }

        public Integer getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(Integer delFlag) {
            this.delFlag = delFlag;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }
    }
}
