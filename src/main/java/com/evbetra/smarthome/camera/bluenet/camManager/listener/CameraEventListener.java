/*
 * Declares the events a camera manager passes on to the screens: search hits, cameras added,
 * updated or fully loaded, status changes, alarms, snapshots, parameter get and set replies, and
 * record listing, loading and playback position. Where a handle appears it is long; parameter
 * replies carry a status and key but no handle.
 */
package com.evbetra.smarthome.camera.bluenet.camManager.listener;

import com.evbetra.smarthome.camera.bluenet.camManager.BCamera;
import com.evbetra.smarthome.camera.bluenet.camManager.CameraBean;

import java.util.List;

/**
 * CameraManager 分发给界面的摄像头事件
 */
public interface CameraEventListener {
    void onSerchEvent(CameraBean cameraBean);

    void onCameraAddEvent(BCamera camera);

    void onCameraUpdateEvent(BCamera camera);

    void onCameraLoadFinishEvent(List<BCamera> cameras);

    void onCameraStatusChangeEvent(long handle, int status);

    /**
     * Two overloads: one carries a numeric alarm type, the other the alarm details as a JSON
     * string.
     */
    void onAlarmEvent(long handle, int alarmType);

    void onAlarmEvent(long handle, String json);

    void onAlarmImageEvent(long handle, byte[] data, int len);

    void onAlarmLogList(long handle, int total, String datetime, String fileName, String alarmLog, int type, int typeCity);

    void onCameraSnapShotEvent(long handle, byte[] data, int len);

    void onGetParamsEvent(int status, int key, String param);

    void onSetParamsEvent(int status, int key, int result);

    void onRecordFileList(long handle, String fileList);

    void onRecordLoading(int len, long handle);

    void onRecordPlayPos(long handle, int position);
}
