/*
 * Abstract base for one network camera: it holds the per-device state that the UI and manager read
 * through plain getters and setters, and declares the connection, stream, talk, playback, TF-card
 * and alarm operations a concrete camera carries out against the device SDK. A subclass such as
 * Camera fills camHandler and status during createCamera and reads them before later SDK calls, so
 * these two fields link connection setup to every later operation. Only setStatus has a side
 * effect: it logs and broadcasts the new status on the default EventBus, whereas direct writes to
 * the field, as Camera makes during login, post nothing.
 */
package com.evbetra.smarthome.camera.bluenet.camManager;

import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.camera.bluenet.decode.CameraHelper;
import com.evbetra.smarthome.utils.LogHelper;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public abstract class BCamera implements Serializable {


    protected CameraBean cameraBean;

    /**
     * Connection state. Camera writes 0 while login runs, 1 once Login returns 0, and 20 when the
     * device handle could not be created; otherwise it keeps whatever non-zero code Login
     * returned. Several calls in Camera act only when the value is 1.
     */
    protected int status;
    /**
     * Handle returned by DeviceAPI.createCameraDevice and passed to later DeviceAPI calls; Camera
     * treats a negative value as a failed creation.
     */
    protected long camHandler;
    protected int p2pMode=0;
    protected boolean snapshot =false;
    protected long sortTime;
    protected int getTypeCount;


    protected boolean isDoorbellCall =false;
    protected boolean isPlaying=false;
    protected boolean isTfPlayBack=false;

    protected  String adminUser;
    protected String optUser;
    protected int zone_arming;
    protected boolean isAlarm = false;
    protected boolean bRecordLoading = false;

    /**
     * Holds the last size given to setRecordLoadingSize; nothing in these classes derives it.
     */
    protected long videoSize=0;


    /**
     * Starts true; Camera forwards every change of this flag to its decoder helper.
     */
    protected boolean bRecordAudio = true;


    public abstract CameraManager getCameraManager();
    public abstract CameraHelper getCameraDecoder();

    /**
     * Takes the owning manager as a plain Object and returns the device handle. Camera returns a
     * negative handle unchanged when creation fails, and otherwise starts login on another thread
     * before returning.
     */
    public abstract long createCamera(Object object);
    public abstract void destoryCamera();
    public abstract void connectCamera();

    public abstract void GetCameraParam(int param);
    public abstract void GetCameraParam(int param, String param2);
    public abstract void SetCameraParam(int param, String param2);
    public abstract void SetCameraParam(int param, int param3);
    public abstract void ControlCameraPTZ(int control);



    public abstract int playStream(int streamType);
    public abstract void closeStream();
    public abstract void setStreamCallBack(Object object, int index);
    public abstract void setPlayBackStreamCallBack(Object object);
    public abstract void OpenSound();
    public abstract void CloseSound();
    public abstract void startRecordVideo(String filePath, String sFileName, int width, int height);
    public abstract void stopRecordVideo(String filePath);
    public abstract void OpenPlayBack(String startTime, String endTime);
    public abstract void ClosePlayBack(String time);
    public abstract void OpenTalk();
    public abstract void CloseTalk();
    public abstract void SendTalkData(byte[] buffer, int len);
    /**
     * The handle is a parameter here rather than the camHandler field, and Camera passes that
     * parameter straight to the SDK.
     */
    public abstract int TransmitFile(int camHandler, String filePath, String destPath);
    public abstract void getTfVideoList(int startYear,int startMonth,int startDay,int endYear,int endMonth,int endDay);


    public  abstract  void openTfRecord(String path,int index);
    public  abstract  void closeTfRecord(String path);
    public  abstract void setRecordCallBack(Object object);


    public abstract void getBatterStatusFor60s();
    public abstract void setCameraPreset(int command,String session_id);
    public abstract void setAlarmMotionArmed(int time,String enable);
    public abstract void setAlarmTimes(int startTime, String endTime);


    /**
     * Getter and Setter
     */
    public int getStatus() {
        return status;
    }

    /**
     * Callers that need listeners told about a change must use this setter: it logs the value and
     * posts a BaseEventBean with code 1034 and the new status, while writing the field directly
     * does neither.
     */
    public void setStatus(int status) {
        LogHelper.print(status);
        this.status = status;
        EventBus.getDefault().post(new BaseEventBean( 1034,status));
    }

    public long getCamHandler() {
        return camHandler;
    }

    public void setCamHandler(long camHandler) {
        this.camHandler = camHandler;
    }

    public CameraBean getCameraBean() {
        return cameraBean;
    }

    public void setCameraBean(CameraBean cameraBean) {
        this.cameraBean = cameraBean;
    }


    public int getP2pMode() {
        return p2pMode;
    }

    public void setP2pMode(int p2pMode) {
        this.p2pMode = p2pMode;
    }

    public boolean isSnapshot() {
        return snapshot;
    }

    public void setSnapshot(boolean snapshot) {
        this.snapshot = snapshot;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public int getGetTypeCount() {
        return getTypeCount;
    }

    public void setGetTypeCount(int getTypeCount) {
        this.getTypeCount = getTypeCount;
    }

    public boolean isDoorbellCall() {
        return isDoorbellCall;
    }

    public void setDoorbellCall(boolean doorbellCall) {
        isDoorbellCall = doorbellCall;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public String getOptUser() {
        return optUser;
    }

    public void setOptUser(String optUser) {
        this.optUser = optUser;
    }

    public int getZone_arming() {
        return zone_arming;
    }

    public void setZone_arming(int zone_arming) {
        this.zone_arming = zone_arming;
    }
    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }
    /**
     * Camera overrides this and setRecordAudio to push the flag into its decoder helper as well;
     * the base versions only store it.
     */
    public void setbRecordLoading(boolean loading) {
        bRecordLoading = loading;
    }
    public boolean isRecordLoading() {
        return bRecordLoading;
    }
    public void setRecordAudio(boolean record) {
        bRecordAudio = record;
    }
    public boolean isRecordAudio() {
        return bRecordAudio;
    }

    public void setRecordLoadingSize(long size) {
        videoSize = size;
    }
    public long getVideoSize() {
        return videoSize;
    }

    public void setTfPlayBack(boolean playBack) {
        isTfPlayBack = playBack;
    }
    public boolean isTfPlayBack() {
        return isTfPlayBack;
    }

    @Override
    public String toString() {
        return "BCamera{" +
                "cameraBean=" + cameraBean +
                ", status=" + status +
                ", camHandler=" + camHandler +
                ", p2pMode=" + p2pMode +
                ", snapshot=" + snapshot +
                ", sortTime=" + sortTime +
                ", getTypeCount=" + getTypeCount +
                ", isDoorbellCall=" + isDoorbellCall +
                ", isPlaying=" + isPlaying +
                ", isTfPlayBack=" + isTfPlayBack +
                ", adminUser='" + adminUser + '\'' +
                ", optUser='" + optUser + '\'' +
                ", zone_arming=" + zone_arming +
                ", isAlarm=" + isAlarm +
                ", bRecordLoading=" + bRecordLoading +
                ", videoSize=" + videoSize +
                ", bRecordAudio=" + bRecordAudio +
                '}';
    }
}
