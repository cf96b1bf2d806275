/*
 * Holds one electrical device's running readings and protection settings inside two layers of
 * wrappers: the outer object keeps a BodyBean, which keeps a BodyBean1 with every value as a plain
 * field. Nothing is computed or checked anywhere in the nesting. Callers reach a value by walking
 * getBody().getBody() and then the matching getter, and any step can return null. Apart from
 * getters and setters, the only behaviour is BodyBean1.toString, which renders every field as one
 * line of text.
 */
package com.evbetra.smarthome.http.entity;

/**
 * Adds the nested body to whatever CodeEntity carries; no member of this outer class overrides
 * anything inherited.
 */
public class ElectricRunningParams extends CodeEntity {

    /**
     * Null until setBody runs, so a read path must check it before calling getBody().getBody().
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Adds a second level of nesting and nothing else: it holds a single BodyBean1 and has no
     * toString of its own, so printing it shows the default Object form rather than the readings.
     */
    public static class BodyBean {

        /**
         * Shares the name body with the outer field, so a full read looks like
         * params.getBody().getBody().getVoltageRMS(), with a null check needed between each call.
         */
        private BodyBean1 body;

        public BodyBean1 getBody() {
            return body;
        }

        public void setBody(BodyBean1 body) {
            this.body = body;
        }

        /**
         * Flat holder for the readings and settings; setters store whatever they receive,
         * including null, with no range or consistency check.
         */
        public static class BodyBean1 {

            /**
             * subDeviceId and uuid are the only text fields besides deviceModel, so toString wraps
             * exactly these three in single quotes.
             */
            private String subDeviceId;
            private String uuid;
            /**
             * Status and mode codes are boxed Integers whose allowed values are not defined in
             * this class; an unset code stays null rather than 0.
             */
            private Integer deviceType;
            private Integer onlineStatus;
            private Integer onoffStatus;
            private Integer onoffMode;
            /**
             * Electrical readings are boxed Doubles, so a missing reading is null, and unboxing
             * it, as in double v = getVoltageRMS(), throws NullPointerException.
             */
            private Double currentRMS;
            private Double leakageCurrent;
            private Double voltageRMS;
            /**
             * Power values are Integers while current and voltage are Doubles, so a fractional
             * power such as 12.5 cannot be stored here unless the caller rounds or truncates it
             * first.
             */
            private Integer powerRealTime;
            private Integer reactivePower;
            private Double powerFactor;
            private Double frequency;
            private Double temperature;
            private Double totalElectricity;
            /**
             * Counters are Integers; this class never increments them, it only stores what it is
             * given.
             */
            private Integer rotationTimes;
            private Integer faultTimes;
            /**
             * Enable switches are Integer codes rather than Booleans, so a caller tests them by
             * comparing against a code value and must handle null.
             */
            private Integer warningEnable;
            private Integer failsafeEnable;
            private Integer faultLockingEnable;
            private Integer overVoltageEnable;
            /**
             * Current, voltage, pressure-loss and leakage thresholds come in warning/protect pairs
             * as Doubles; nothing here requires a warning value to lie below or above its protect
             * value.
             */
            private Double limitCurrentWarningValue;
            private Double limitCurrentProtectValue;
            private Double overVoltageWarningValue;
            private Double overVoltageProtectValue;
            private Double underVoltageWarningValue;
            private Double underVoltageProtectValue;
            private Double pressureLossWarningValue;
            private Double pressureLossProtectValue;
            private Double leakageCurrentWarningValue;
            private Double leakageCurrentProtectValue;
            /**
             * The power limit pair is Integer, matching powerRealTime, whereas the current limit
             * pair is Double like currentRMS.
             */
            private Integer limitPowerWarningValue;
            private Integer limitPowerProtectValue;
            private Double remainingElectricityWarningValue;
            private Double remainingElectricityProtectValue;
            /**
             * Temperature thresholds are Integers but temperature is a Double, so a comparison
             * mixes types. For example, a reading of 74.5 against a warning value of 75 works as
             * getTemperature() >= getOverTemperatureWarningValue() after both sides unbox, giving
             * false. If either side is null, the comparison throws instead.
             */
            private Integer overTemperatureWarningValue;
            private Integer overTemperatureProtectValue;
            private Integer lowTemperatureWarningValue;
            private Integer lowTemperatureProtectValue;
            /**
             * Time settings are Integers with no unit stated in this class.
             */
            private Integer underVoltageTime;
            private Integer voltageRecoveryTime;
            /**
             * warningStatus is stored independently of warningEnable; the class does not link
             * them, so a status can be held even while that enable code is 0 or null.
             */
            private Integer warningStatus;
            /**
             * ratedCurrent is an Integer while the measured currentRMS is a Double, so comparing
             * the two unboxes both and promotes the Integer to double.
             */
            private Integer ratedCurrent;
            private String deviceModel;
            /**
             * address is declared last but printed fourth by toString, right after deviceType.
             */
            private Double remainingElectricity;
            private Integer address;

            /**
             * Returns the boxed value, so a check written as getWarningStatus() == 1 throws
             * NullPointerException when the field was never set;
             * Integer.valueOf(1).equals(getWarningStatus()) returns false instead.
             */
            public Integer getWarningStatus() {
                return warningStatus;
            }

            public void setWarningStatus(Integer warningStatus) {
                this.warningStatus = warningStatus;
            }

            public String getSubDeviceId() {
                return subDeviceId;
            }

            public void setSubDeviceId(String subDeviceId) {
                this.subDeviceId = subDeviceId;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public Integer getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(Integer deviceType) {
                this.deviceType = deviceType;
            }

            public Integer getAddress() {
                return address;
            }

            public void setAddress(Integer address) {
                this.address = address;
            }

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

            public Double getCurrentRMS() {
                return currentRMS;
            }

            /**
             * Overwrites the previous reading outright; passing null clears it.
             */
            public void setCurrentRMS(Double currentRMS) {
                this.currentRMS = currentRMS;
            }

            public Double getLeakageCurrent() {
                return leakageCurrent;
            }

            public void setLeakageCurrent(Double leakageCurrent) {
                this.leakageCurrent = leakageCurrent;
            }

            public Double getVoltageRMS() {
                return voltageRMS;
            }

            public void setVoltageRMS(Double voltageRMS) {
                this.voltageRMS = voltageRMS;
            }

            /**
             * Returns Integer, so code that wants a double from the power fields must convert,
             * e.g. getPowerRealTime().doubleValue(), after a null check.
             */
            public Integer getPowerRealTime() {
                return powerRealTime;
            }

            public void setPowerRealTime(Integer powerRealTime) {
                this.powerRealTime = powerRealTime;
            }

            public Integer getReactivePower() {
                return reactivePower;
            }

            public void setReactivePower(Integer reactivePower) {
                this.reactivePower = reactivePower;
            }

            public Double getLimitCurrentWarningValue() {
                return limitCurrentWarningValue;
            }

            public void setLimitCurrentWarningValue(Double limitCurrentWarningValue) {
                this.limitCurrentWarningValue = limitCurrentWarningValue;
            }

            public Double getLimitCurrentProtectValue() {
                return limitCurrentProtectValue;
            }

            public void setLimitCurrentProtectValue(Double limitCurrentProtectValue) {
                this.limitCurrentProtectValue = limitCurrentProtectValue;
            }

            public Double getOverVoltageWarningValue() {
                return overVoltageWarningValue;
            }

            public void setOverVoltageWarningValue(Double overVoltageWarningValue) {
                this.overVoltageWarningValue = overVoltageWarningValue;
            }

            public Double getOverVoltageProtectValue() {
                return overVoltageProtectValue;
            }

            public void setOverVoltageProtectValue(Double overVoltageProtectValue) {
                this.overVoltageProtectValue = overVoltageProtectValue;
            }

            public Double getUnderVoltageWarningValue() {
                return underVoltageWarningValue;
            }

            public void setUnderVoltageWarningValue(Double underVoltageWarningValue) {
                this.underVoltageWarningValue = underVoltageWarningValue;
            }

            public Double getUnderVoltageProtectValue() {
                return underVoltageProtectValue;
            }

            public void setUnderVoltageProtectValue(Double underVoltageProtectValue) {
                this.underVoltageProtectValue = underVoltageProtectValue;
            }

            public Double getPressureLossWarningValue() {
                return pressureLossWarningValue;
            }

            public void setPressureLossWarningValue(Double pressureLossWarningValue) {
                this.pressureLossWarningValue = pressureLossWarningValue;
            }

            public Double getPressureLossProtectValue() {
                return pressureLossProtectValue;
            }

            public void setPressureLossProtectValue(Double pressureLossProtectValue) {
                this.pressureLossProtectValue = pressureLossProtectValue;
            }

            public Double getRemainingElectricityWarningValue() {
                return remainingElectricityWarningValue;
            }

            public void setRemainingElectricityWarningValue(Double remainingElectricityWarningValue) {
                this.remainingElectricityWarningValue = remainingElectricityWarningValue;
            }

            public Double getRemainingElectricityProtectValue() {
                return remainingElectricityProtectValue;
            }

            public void setRemainingElectricityProtectValue(Double remainingElectricityProtectValue) {
                this.remainingElectricityProtectValue = remainingElectricityProtectValue;
            }

            public String getDeviceModel() {
                return deviceModel;
            }

            public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
            }

            /**
             * Kept apart from totalElectricity and from the remainingElectricity warning and
             * protect values; the class relates none of them to each other.
             */
            public Double getRemainingElectricity() {
                return remainingElectricity;
            }

            public void setRemainingElectricity(Double remainingElectricity) {
                this.remainingElectricity = remainingElectricity;
            }

            public Double getPowerFactor() {
                return powerFactor;
            }

            public void setPowerFactor(Double powerFactor) {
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

            public Double getTotalElectricity() {
                return totalElectricity;
            }

            public void setTotalElectricity(Double totalElectricity) {
                this.totalElectricity = totalElectricity;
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

            public Integer getWarningEnable() {
                return warningEnable;
            }

            public void setWarningEnable(Integer warningEnable) {
                this.warningEnable = warningEnable;
            }

            public Integer getFailsafeEnable() {
                return failsafeEnable;
            }

            public void setFailsafeEnable(Integer failsafeEnable) {
                this.failsafeEnable = failsafeEnable;
            }

            public Integer getFaultLockingEnable() {
                return faultLockingEnable;
            }

            public void setFaultLockingEnable(Integer faultLockingEnable) {
                this.faultLockingEnable = faultLockingEnable;
            }

            public Integer getOverVoltageEnable() {
                return overVoltageEnable;
            }

            public void setOverVoltageEnable(Integer overVoltageEnable) {
                this.overVoltageEnable = overVoltageEnable;
            }

            public Double getLeakageCurrentWarningValue() {
                return leakageCurrentWarningValue;
            }

            public void setLeakageCurrentWarningValue(Double leakageCurrentWarningValue) {
                this.leakageCurrentWarningValue = leakageCurrentWarningValue;
            }

            public Double getLeakageCurrentProtectValue() {
                return leakageCurrentProtectValue;
            }

            public void setLeakageCurrentProtectValue(Double leakageCurrentProtectValue) {
                this.leakageCurrentProtectValue = leakageCurrentProtectValue;
            }

            public Integer getLimitPowerWarningValue() {
                return limitPowerWarningValue;
            }

            public void setLimitPowerWarningValue(Integer limitPowerWarningValue) {
                this.limitPowerWarningValue = limitPowerWarningValue;
            }

            public Integer getLimitPowerProtectValue() {
                return limitPowerProtectValue;
            }

            public void setLimitPowerProtectValue(Integer limitPowerProtectValue) {
                this.limitPowerProtectValue = limitPowerProtectValue;
            }

            public Integer getOverTemperatureWarningValue() {
                return overTemperatureWarningValue;
            }

            public void setOverTemperatureWarningValue(Integer overTemperatureWarningValue) {
                this.overTemperatureWarningValue = overTemperatureWarningValue;
            }

            public Integer getOverTemperatureProtectValue() {
                return overTemperatureProtectValue;
            }

            public void setOverTemperatureProtectValue(Integer overTemperatureProtectValue) {
                this.overTemperatureProtectValue = overTemperatureProtectValue;
            }

            public Integer getLowTemperatureWarningValue() {
                return lowTemperatureWarningValue;
            }

            public void setLowTemperatureWarningValue(Integer lowTemperatureWarningValue) {
                this.lowTemperatureWarningValue = lowTemperatureWarningValue;
            }

            public Integer getLowTemperatureProtectValue() {
                return lowTemperatureProtectValue;
            }

            public void setLowTemperatureProtectValue(Integer lowTemperatureProtectValue) {
                this.lowTemperatureProtectValue = lowTemperatureProtectValue;
            }

            public Integer getUnderVoltageTime() {
                return underVoltageTime;
            }

            public void setUnderVoltageTime(Integer underVoltageTime) {
                this.underVoltageTime = underVoltageTime;
            }

            public Integer getVoltageRecoveryTime() {
                return voltageRecoveryTime;
            }

            public void setVoltageRecoveryTime(Integer voltageRecoveryTime) {
                this.voltageRecoveryTime = voltageRecoveryTime;
            }

            public Integer getRatedCurrent() {
                return ratedCurrent;
            }

            public void setRatedCurrent(Integer ratedCurrent) {
                this.ratedCurrent = ratedCurrent;
            }

            @Override
            public String toString() {
                // Builds one line naming every field. String fields are quoted, so a null uuid
                // prints as uuid='null', which looks the same as the text null, while a null
                // number prints bare, e.g. voltageRMS=null. The order differs from the
                // declarations, with address moved up after deviceType, so match values by name,
                // not by position, when reading the output.
                return "BodyBean1{" +
                        "subDeviceId='" + subDeviceId + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", deviceType=" + deviceType +
                        ", address=" + address +
                        ", onlineStatus=" + onlineStatus +
                        ", onoffStatus=" + onoffStatus +
                        ", onoffMode=" + onoffMode +
                        ", currentRMS=" + currentRMS +
                        ", leakageCurrent=" + leakageCurrent +
                        ", voltageRMS=" + voltageRMS +
                        ", powerRealTime=" + powerRealTime +
                        ", reactivePower=" + reactivePower +
                        ", powerFactor=" + powerFactor +
                        ", frequency=" + frequency +
                        ", temperature=" + temperature +
                        ", totalElectricity=" + totalElectricity +
                        ", rotationTimes=" + rotationTimes +
                        ", faultTimes=" + faultTimes +
                        ", warningEnable=" + warningEnable +
                        ", failsafeEnable=" + failsafeEnable +
                        ", faultLockingEnable=" + faultLockingEnable +
                        ", overVoltageEnable=" + overVoltageEnable +
                        ", limitCurrentWarningValue=" + limitCurrentWarningValue +
                        ", limitCurrentProtectValue=" + limitCurrentProtectValue +
                        ", overVoltageWarningValue=" + overVoltageWarningValue +
                        ", overVoltageProtectValue=" + overVoltageProtectValue +
                        ", underVoltageWarningValue=" + underVoltageWarningValue +
                        ", underVoltageProtectValue=" + underVoltageProtectValue +
                        ", pressureLossWarningValue=" + pressureLossWarningValue +
                        ", pressureLossProtectValue=" + pressureLossProtectValue +
                        ", leakageCurrentWarningValue=" + leakageCurrentWarningValue +
                        ", leakageCurrentProtectValue=" + leakageCurrentProtectValue +
                        ", limitPowerWarningValue=" + limitPowerWarningValue +
                        ", limitPowerProtectValue=" + limitPowerProtectValue +
                        ", remainingElectricityWarningValue=" + remainingElectricityWarningValue +
                        ", remainingElectricityProtectValue=" + remainingElectricityProtectValue +
                        ", overTemperatureWarningValue=" + overTemperatureWarningValue +
                        ", overTemperatureProtectValue=" + overTemperatureProtectValue +
                        ", lowTemperatureWarningValue=" + lowTemperatureWarningValue +
                        ", lowTemperatureProtectValue=" + lowTemperatureProtectValue +
                        ", underVoltageTime=" + underVoltageTime +
                        ", voltageRecoveryTime=" + voltageRecoveryTime +
                        ", warningStatus=" + warningStatus +
                        ", ratedCurrent=" + ratedCurrent +
                        ", deviceModel='" + deviceModel + '\'' +
                        ", remainingElectricity=" + remainingElectricity +
                        '}';
            }

        }
    }
}
