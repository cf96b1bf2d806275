/*
 * Builds the request body for a command on one electric sub-device, adding device, switch and
 * query parameters, all Strings, to the fields inherited from UserNoBaseBody. The constructors
 * preset subDeviceId and optionally onoff. clearSomeParameter wipes everything else so the same
 * object can be reused for the next call on that device, after which the caller sets the new
 * parameters.
 */
package com.evbetra.smarthome.http.entity;

public class Electric extends UserNoBaseBody {
    /**
     * 必选
     * 子设备id
     */
    private String subDeviceId;
    /**
     * 必选
     * 场景设备关联ID
     */
    private String scDeviceId;

    /**
     * 必选
     * 参1，控制开关状态（0：关闭；1：打开）
     */
    private String onoff;
    /**
     * 可选
     * 参2，查询任务计划间隔 3采集周期
     */
    private String cycle;
    /**
     * 可选
     * 参3，查询设置锁：0：查询，1：设置
     */
    private String lock;
    /**
     * 可选
     * 参4，设备名称
     */
    private String name;
    /**
     * 可选
     * 参5，查询日期 格式：年-月，如：2017-1
     */
    private String date;
    /**
     * 可选
     * 参6，用于检查该接口的有效性，无则对应-1，有则对应有效的值
     */
    private String type;

    /**
     * Leaves every field null, including the required subDeviceId and scDeviceId, so callers must
     * set them before sending.
     */
    public Electric() {
    }

    /**
     * 构造函数
     *
     * @param subDeviceId 子设备id
     */
    public Electric(String subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    /**
     * 构造函数
     *
     * @param subDeviceId 子设备id
     * @param onoff       参1，控制开关状态（0：关闭；1：打开）
     */
    public Electric(String subDeviceId, String onoff) {
        // onoff is a String, so callers pass "0" or "1", not an int.
        this.subDeviceId = subDeviceId;
        this.onoff = onoff;
    }

    /**
     * 子设备的id除外，其余参数置空
     */
    public void clearSomeParameter() {
        // scDeviceId is cleared too even though it is required, so after clearSomeParameter the
        // caller has to set it again; inherited fields are left as they are.
        scDeviceId = null;
        onoff = null;

        cycle = null;
        lock = null;
        name = null;
        date = null;
        type = null;

    }

    public String getSubDeviceId() {
        return subDeviceId;
    }

    public void setSubDeviceId(String subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public String getScDeviceId() {
        return scDeviceId;
    }

    public void setScDeviceId(String scDeviceId) {
        this.scDeviceId = scDeviceId;
    }

    public String getOnoff() {
        return onoff;
    }

    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
