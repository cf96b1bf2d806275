// Plain stand-in for the bluecam camera SDK class Search (LAN device discovery), written for this project.
// SearchDevice reports one camera, in the JSON that CameraManager.SearchCallBack parses.
package com.bluecam.libs;

import com.evbetra.smarthome.camera.bluenet.camManager.listener.CameraCallbackListener;

public class Search {
    public static final String DEVICE_ID = "HOW-177816-BSNLL";

    private static final Search instance = new Search();
    private volatile Object callback;

    public static Search getInstance() {
        return instance;
    }

    public int SetSearchDeviceCallBack(Object callback) {
        this.callback = callback;
        return 0;
    }

    public int InitSearchEnv() {
        return 0;
    }

    public void CleanupSearchEnv() {
        callback = null;
    }

    public int SearchDevice() {
        final Object target = callback;
        if (!(target instanceof CameraCallbackListener)) {
            return -1;
        }
        final String found = "{\"mac\":\"02:00:00:00:00:01\",\"name\":\"IPCAM\",\"id\":\"" + DEVICE_ID
                + "\",\"ip\":\"\",\"port\":0,\"type\":0,\"smartconnect\":1,\"sysver\":\"1.0.0.0\",\"streamid\":0}";
        new Thread(() -> ((CameraCallbackListener) target).SearchCallBack(found), "bluecam-search").start();
        return 0;
    }
}
