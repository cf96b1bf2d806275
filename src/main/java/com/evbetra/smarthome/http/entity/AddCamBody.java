/*
 * Request body adding uuid, device type id, name and room id to BaseReqEntity.
 */
package com.evbetra.smarthome.http.entity;

public class AddCamBody extends BaseReqEntity{

    private String uuid;
    private String deviceTypeId;
    private String name;
    private String roomId;

    /**
     * The first argument is stored as uuid and the second as deviceTypeId; name and roomId stay
     * null until their setters run.
     */
    public AddCamBody(String swCode,String keyId){
        this.uuid=swCode;
        this.deviceTypeId=keyId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    /**
     * These accessors wrap name and roomId; Gson keys follow the field names.
     */
    public String getDeviceName() {
        return name;
    }

    public void setDeviceName(String deviceName) {
        this.name = deviceName;
    }

    public String getScRoomId() {
        return roomId;
    }

    public void setScRoomId(String scRoomId) {
        this.roomId = scRoomId;
    }
}
