/*
 * Declares the callbacks a camera SDK layer delivers, one method per event kind: search results,
 * SDK and camera status, alarms, configuration replies, live and playback stream data, file
 * transfer, record lists and positions, and snapshot or TF images. The CallBack-suffixed methods
 * carry int handles and the on-prefixed ones long handles; every byte array arrives with its own
 * length.
 */
package com.evbetra.smarthome.camera.bluenet.camManager.listener;

/**
 * 摄像头 SDK 的回调（CameraManager 实现）
 */
public interface CameraCallbackListener {
    void SearchCallBack(String result);

    void SDKEventCallBack(int status, int handle);

    void AlarmCallBack(int handle, int alarmType, String json);

    void ConfigCallBack(int status, int handle, byte[] msg, int len);

    void RealDataCallBack(int realHandle, int dataType, byte[] buffer, int bufSize);

    void PlayBackCallBack(int playHandle, int dataType, byte[] buffer, int bufSize);

    void TransmitFileCallBack(int handle, int status);

    void onAlarmLogListCallBack(long handle, int total, String datetime, String fileName, String alarmLog, int type, int typeCity);

    void onAlarmPushCallBack(long handle, int alarmType);

    void onCameraStatusEvent(long handle, long status);

    void onRecordFileListCallBack(long handle, String fileList);

    void onRecordPositionCallBack(long handle, int position);

    void onSnapImageCallBack(long handle, byte[] data, int len);

    void onTFImageCallBack(long handle, byte[] data, int len);

    void onVideoDataCallBack(long handle, byte[] data, int len, int frames);
}
