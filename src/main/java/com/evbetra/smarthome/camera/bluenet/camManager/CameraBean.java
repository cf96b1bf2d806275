/*
 * Holds one camera's connection details together with its runtime status. CameraDao fills and
 * stores only the connection fields and deviceType; battery, IR-cut, SD card and time-line values
 * are only written here and have no getters.
 */
package com.evbetra.smarthome.camera.bluenet.camManager;

/**
 * 摄像头信息。id 为数据库行号（CameraDao 写入）；电量、SD 卡等状态只在运行时更新，不入库
 */
public class CameraBean {
    /**
     * 0 until CameraDao.insert succeeds or queryAll reads the row.
     */
    private int id;
    private String devID;
    private String devIP;
    private String devMac;
    private String devName;
    private String username;
    private String password;
    /**
     * Write-only here, and not saved by CameraDao.
     */
    private String sys_ver;
    private int port;
    private int deviceType;
    private int smartConnect;
    private int battery;
    private int ircut;
    private int sdfree;
    private int sdstatus;
    private int sdtotal;
    private int timeLine;

    // 电池版摄像头才需要定时查询电量
    public boolean checkBattery() {
        // Compares the stored type with the battery camera constant; any other type gives false.
        return deviceType == CameraContants.CameraType.CAMERA_Battery;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDevID() {
        return devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getDevIP() {
        return devIP;
    }

    public void setDevIP(String devIP) {
        this.devIP = devIP;
    }

    public String getDevMac() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSys_ver(String sys_ver) {
        this.sys_ver = sys_ver;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getSmartConnect() {
        return smartConnect;
    }

    public void setSmartConnect(int smartConnect) {
        this.smartConnect = smartConnect;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setIrcut(int ircut) {
        this.ircut = ircut;
    }

    public void setSdfree(int sdfree) {
        this.sdfree = sdfree;
    }

    public void setSdstatus(int sdstatus) {
        this.sdstatus = sdstatus;
    }

    public void setSdtotal(int sdtotal) {
        this.sdtotal = sdtotal;
    }

    public void setTimeLine(int timeLine) {
        this.timeLine = timeLine;
    }
}
