/*
 * Public entry point for the camera SDK that forwards each call to BlueCaller. It exposes config
 * access under separate get and set names and adds a helper that builds a VoicePlayer with a
 * computed frequency table. Because the static block runs on first use of the class, any call here
 * first attempts to load the native voiceRecog library.
 */
package com.evbetra.smarthome.camera.bluenet.api;

import voice.encoder.VoicePlayer;

/**
 * Facade over BlueCaller. The static block loads the native voiceRecog library when the class is
 * first initialised; a host without it (the SDK's stand-in) goes on without it.
 */
public class DeviceAPI {
    static{
        try {
            System.loadLibrary("voiceRecog");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static int Init() {
        return BlueCaller.Init();
    }

    public static int Cleanup() {
        return BlueCaller.Cleanup();
    }

    public static int NetDetect() {
        return BlueCaller.NetDetect();
    }

    public static int InitSearchEnv() {
        return BlueCaller.InitSearchEnv();
    }
    public static void SetSearchDeviceCallBack(Object objectM) {
        BlueCaller.SetSearchDeviceCallBack(objectM);
    }
    public static void CleanupSearchEnv() {
        BlueCaller.CleanupSearchEnv();
    }

    public static int SearchDevice() {
        return BlueCaller.SearchDevice();
    }

    public static long createCameraDevice(String devIP, String userName, String password, int type, String devID){
        return BlueCaller.CreateDevice(devIP, userName, password, type, devID);
    }
    public static int setReconnect(long hDevice, int reconnect, int distance){
        // The handle is narrowed here and widened back by the call, so BlueCaller's own cast sees
        // at most 32 significant bits: 4294967297L arrives as 1.
        int status = (int)hDevice;
        return BlueCaller.setReconnect(status, reconnect, distance);
    }

    public static int DeleteDevice(long handle) {
        return BlueCaller.DeleteDevice(handle);
    }

    public static int Login(long lLoginID) {
        return BlueCaller.Login(lLoginID);
    }

    public static int Login(long lLoginID, int timeout) {
        return BlueCaller.Login(lLoginID, timeout);
    }

    public static int Logout(long lLoginID) {
        return BlueCaller.Logout(lLoginID);
    }

    public static int SetSDKCallBack(long deviceHandle, Object objectM) {
        return BlueCaller.SetSDKCallBack(deviceHandle, objectM);
    }


    /**
     * Both getter overloads and SetCameraParam end in the same ConfigData call, so reading versus
     * writing is decided only by nConfigType and pData, not by which method is used.
     */
    public static int GetCameraParam(long hDevice, int nConfigType) {
        return BlueCaller.ConfigData(hDevice, nConfigType);
    }

    public static int GetCameraParam(long hDevice, int nConfigType, String pData) {
        return BlueCaller.ConfigData(hDevice, nConfigType, pData);
    }

    public static int SetCameraParam(long hDevice, int nConfigType, String pData) {
        return BlueCaller.ConfigData(hDevice, nConfigType, pData);
    }

    /**
     * The middle int goes into BlueCaller's ch slot, while type is the value that reaches the
     * library.
     */
    public static int OpenStream(long handle, int hDevice,int type) {
        return BlueCaller.OpenStream(handle, hDevice, type);
    }
    public static int CloseStream(long handle) {
        return BlueCaller.CloseStream(handle);
    }
    public static int OpenSound(long handle,int type) {
        return BlueCaller.OpenSound(handle, type);
    }
    public static int CloseSound(long handle) {
        return BlueCaller.CloseSound(handle);
    }
    public static int OpenTalk(long handle) {
        return BlueCaller.OpenTalk(handle);
    }
    public static int CloseTalk(long handle) {
        return BlueCaller.CloseTalk(handle);
    }
    public static int SendTalkData(long handle, byte[] data, int len) {
        return BlueCaller.SendTalkData(handle, data, len);
    }
    public static  int TransmitFile(int handle, String filePath, String filename) {
        return BlueCaller.TransmitFile(handle, filePath, filename);
    }

    public static int OpenPlayBack(long hDevice, String filePath, int timestamp){
        return BlueCaller.OpenPlayBack(hDevice, filePath, timestamp);
    }

    public static int ClosePlayBack(long hDevice, String filePath){
        return BlueCaller.ClosePlayBack(hDevice, filePath);
    }

    /**
     * Builds a VoicePlayer and gives it a table of 19 frequencies before returning it to the
     * caller.
     */
    public static VoicePlayer startVoicePlayer() {
        VoicePlayer voicePlayer = new VoicePlayer();

        int[] freq = {
                4000, 4200, 4400, 4600, 4800,
                5000, 5200, 5400, 5600, 5800,
                6000, 6200, 6400, 6600, 6800,
                7000, 7200, 7400, 7600
        };
        // 频率按150Hz步进重新计算，覆盖上面的初始值
        for (int i = 0, len = freq.length; i < len; i++) {
            // Each entry becomes 4000 + 150 × index, so the table runs 4000, 4150, 4300 and so on
            // up to 6700 at index 18, below the literal 7600 it replaces. Only the array's length
            // of 19 survives from the initializer.
            freq[i] = 4000 + 150 * i;
        }
        voicePlayer.setFreqs(freq);

        voicePlayer.setFreqs(freq);
        return voicePlayer;
    }
}
