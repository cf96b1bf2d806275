/*
 * Static pass-through layer over the bluecam Device and Search singletons. Device calls take a
 * long handle and narrow it to int before forwarding, while search calls need no handle. Most
 * methods hand back the library's int result unchanged.
 */
package com.evbetra.smarthome.camera.bluenet.api;

import com.bluecam.libs.Device;
import com.bluecam.libs.Search;

public class BlueCaller {
    public static int Init() {
        return Device.getInstance().Init();
    }

    /**
     * Device.Cleanup's outcome is not passed on; this always reports 0.
     */
    public static int Cleanup() {
        Device.getInstance().Cleanup();
        return 0;
    }

    public static int NetDetect() {
        return Device.getInstance().NetDetect();
    }

    /**
     * The long returned here is the handle that the other device methods take, and each of them
     * casts it back to int.
     */
    public static long CreateDevice(String devIP, String userName, String password, int type, String devID) {
        return Device.getInstance().CreateDevice(devID, devIP, userName);
    }
    public static int setReconnect(long hDevice, int reconnect, int distance){
        // The (int) cast keeps only the low 32 bits, so a handle of 4294967297L would reach the
        // library as 1; only handles within int range arrive unchanged.
        return Device.getInstance().SetAutoReconnect((int) hDevice, reconnect, distance);
    }

    public static int DeleteDevice(long handle) {
        return Device.getInstance().DeleteDevice((int) handle);
    }

    public static int Login(long handle) {
        // This overload supplies a fixed timeout of 2000; use the two-argument form to choose a
        // different value.
        return Device.getInstance().Login((int) handle, 2000);
    }

    public static int Login(long handle, int timeout) {
        return Device.getInstance().Login((int) handle, timeout);
    }

    public static int Logout(long handle) {
        return Device.getInstance().Logout((int) handle);
    }

    public static int SetSDKCallBack(long deviceHandle, Object objectM) {
        return Device.getInstance().SetSDKCallBack((int) deviceHandle, objectM);
    }

    /**
     * Passes null as the data string, for config calls that carry no payload.
     */
    public static int ConfigData(long hDevice, int nConfigType) {
        return Device.getInstance().ConfigData((int) hDevice, nConfigType, null);
    }

    public static int ConfigData(long hDevice, int nConfigType, String pData) {
        return Device.getInstance().ConfigData((int) hDevice, nConfigType, pData);
    }

    public static int OpenStream(long hDevice, int ch, int type) {
        return Device.getInstance().OpenStream((int) hDevice, type);
    }

    public static int CloseStream(long hDevice) {
        return Device.getInstance().CloseStream((int)hDevice);
    }
    public static int OpenSound(long hDevice, int type) {
        return Device.getInstance().OpenSound((int) hDevice, type);
    }
    public static int CloseSound(long hDevice) {
        return Device.getInstance().CloseSound((int)hDevice);
    }
    public static int OpenTalk(long hDevice) {
        return Device.getInstance().OpenTalk((int)hDevice);
    }
    public static int CloseTalk(long hDevice) {
        return Device.getInstance().CloseTalk((int)hDevice);
    }
    public static int SendTalkData(long hDevice, byte[] data, int len) {
        return Device.getInstance().SendTalkData((int)hDevice, data, len);
    }
    public static int TransmitFile(int hDevice, String filePath, String filename){
        return Device.getInstance().TransmitFile(hDevice, filePath, filename);
    }
    /**
     * Discovery goes through the separate Search singleton, so these search methods take no device
     * handle.
     */
    public static int SetSearchDeviceCallBack(Object objectM){
        return Search.getInstance().SetSearchDeviceCallBack(objectM);
    }
    public static int InitSearchEnv() {
        return Search.getInstance().InitSearchEnv();
    }
    public static void CleanupSearchEnv(){
        Search.getInstance().CleanupSearchEnv();
    }

    public static int SearchDevice(){
        return Search.getInstance().SearchDevice();
    }

    /**
     * filePath and offset go to the library unchanged, together with the narrowed handle.
     */
    public static int OpenPlayBack(long hDevice, String filePath, int offset){
        return Device.getInstance().OpenPlayBack((int)hDevice, filePath, offset);
    }

    public static int ClosePlayBack(long hDevice, String filePath){
        return Device.getInstance().ClosePlayBack((int)hDevice);
    }
}
