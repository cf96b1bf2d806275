/*
 * Collects protection settings for one sub-device: enable switches, warning and protect thresholds
 * for current, voltage, leakage, power, remaining charge and temperature, and two voltage timings.
 * Every setting is a boxed Integer or Double that stays null until set, so a caller fills only
 * what it means to send and the rest stay null. The single constructor fixes subDeviceId. Setters
 * store values as given with no range checks, and the int overloads at the end let whole numbers
 * reach the Double setters. toString prints every field of this class for logging.
 */
package com.evbetra.smarthome.http.entity;

import java.io.Serializable;

/**
 * 故障移除相关请求体
 */
public class ElectricRemoveFaultBody extends UserNoBaseBody implements Serializable {
    /**
     * Set through the constructor, and the only field given a value at creation.
     */
    private String subDeviceId;
    /**
     * Like every setting below, these Integers stay null until a setter runs, which keeps a switch
     * that was never set distinct from one set to 0.
     */
    private Integer warningEnable;   /*告警开关*/
    private Integer failsafeEnable;  /*故障安全开关*/
    private Integer faultLockingEnable; /*故障闭锁开关*/
    private Integer overVoltageEnable; /*过电压开关*/

    /**
     * 过电流
     */
    private Double limitCurrentWarningValue; /*过电流告警值*/
    /**
     * Warning and protect values come in pairs for each quantity; nothing here checks that the
     * warning value is below the protect value.
     */
    private Double limitCurrentProtectValue; /*过电流保护值*/

    /**
     * An Integer while its protect partner is a Double: setOverVoltageWarningValue(230) autoboxes
     * to Integer 230, whereas setOverVoltageProtectValue(230) goes through the int overload below
     * and stores 230.0.
     */
    private Integer overVoltageWarningValue;/*过电压告警值*/
    private Double overVoltageProtectValue;/*过电压保护值*/

    private Double underVoltageWarningValue;/*欠电压告警值*/
    private Double underVoltageProtectValue;/*欠电压保护值*/

    private Double pressureLossWarningValue;/*失压告警值*/
    private Double pressureLossProtectValue;/*失压保护值*/

    /**
     * No int overload exists for the two leakage values, so a whole number must be written as a
     * double, such as 30.0 or 30d; passing 30 does not compile.
     */
    private Double leakageCurrentWarningValue;/*漏电告警值*/
    private Double leakageCurrentProtectValue;/*漏电保护值*/

    /**
     * Power limits are Integers, so whole numbers autobox directly and need no overload.
     */
    private Integer limitPowerWarningValue;/*限定功率告警值*/
    private Integer limitPowerProtectValue;/*限定功率保护值*/

    private Double remainingElectricityWarningValue;  /*剩余电量告警值*/
    private Double remainingElectricityProtectValue;/*剩余电量保护值*/

    /**
     * 过温
     */
    private Integer overTemperatureWarningValue;/*超温告警值*/
    /**
     * Temperatures are Integers as well, so fractional settings cannot be stored.
     */
    private Integer overTemperatureProtectValue;/*超温保护值*/

    private Integer lowTemperatureWarningValue; /*低温告警值*/
    private Integer lowTemperatureProtectValue; /*低温保护值*/

    /**
     * Both timings are Integers left null until set; this class applies no unit or range to them.
     */
    private Integer underVoltageTime;/*欠电压 延迟时间 */
    private Integer voltageRecoveryTime;/*来电恢复时间*/

    /**
     * With no no-arg constructor declared, every instance needs a subDeviceId argument, and null
     * is accepted and stored as is. Under Java serialization, fields of UserNoBaseBody are written
     * only if that class is Serializable too.
     */
    public ElectricRemoveFaultBody(String subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public String getSubDeviceId() {
        return subDeviceId;
    }

    public void setSubDeviceId(String subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public Integer getWarningEnable() {
        return warningEnable;
    }

    /**
     * Setters accept null, which puts the field back to its unset state.
     */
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

    /**
     * Getters return the boxed value, so assigning an unset one to a double or int throws
     * NullPointerException.
     */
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

    public Integer getOverVoltageWarningValue() {
        return overVoltageWarningValue;
    }

    public void setOverVoltageWarningValue(Integer overVoltageWarningValue) {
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

    /**
     * Builds the text from all 25 fields of this class, quoting only subDeviceId and printing
     * unset values as null. For example, new ElectricRemoveFaultBody("5") yields
     * ElectricRemoveFaultBody{subDeviceId='5', warningEnable=null, ...}. Inherited fields are left
     * out because super.toString() is not called.
     */
    @Override
    public String toString() {
        return "ElectricRemoveFaultBody{" +
                "subDeviceId='" + subDeviceId + '\'' +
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
                '}';
    }

    // The settings screen passes whole numbers to these Double values.
    public void setLimitCurrentProtectValue(int value) { setLimitCurrentProtectValue(Double.valueOf(value)); }
    /**
     * An int argument cannot reach a Double parameter, since Java will not widen and box in one
     * step, so without these overloads a call such as setLimitCurrentWarningValue(10) would not
     * compile. Double.valueOf widens the int exactly, so 10 becomes 10.0.
     */
    public void setLimitCurrentWarningValue(int value) { setLimitCurrentWarningValue(Double.valueOf(value)); }
    /**
     * With both overloads present, an int argument picks this one, while a Double argument or a
     * literal null picks the Double setter, which is how the value is cleared.
     */
    public void setOverVoltageProtectValue(int value) { setOverVoltageProtectValue(Double.valueOf(value)); }
    /**
     * An Integer variable also lands on the int overload through unboxing, so a null Integer
     * throws NullPointerException here instead of clearing the field.
     */
    public void setUnderVoltageWarningValue(int value) { setUnderVoltageWarningValue(Double.valueOf(value)); }
    public void setUnderVoltageProtectValue(int value) { setUnderVoltageProtectValue(Double.valueOf(value)); }
    /**
     * Works the same way: setPressureLossWarningValue(180) stores 180.0 in the Double field.
     */
    public void setPressureLossWarningValue(int value) { setPressureLossWarningValue(Double.valueOf(value)); }
    public void setPressureLossProtectValue(int value) { setPressureLossProtectValue(Double.valueOf(value)); }
    public void setRemainingElectricityWarningValue(int value) { setRemainingElectricityWarningValue(Double.valueOf(value)); }
    public void setRemainingElectricityProtectValue(int value) { setRemainingElectricityProtectValue(Double.valueOf(value)); }
}
