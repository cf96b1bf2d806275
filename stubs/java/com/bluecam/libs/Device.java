// Plain stand-in for the bluecam camera SDK class Device (a native P2P client), written for this project.
// It acts as one camera that is always reachable: any device id can be created and logged in, and
// ConfigData requests are answered through the callback object with the replies CameraManager parses.
// No video or audio data is sent.
package com.bluecam.libs;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.evbetra.smarthome.camera.bluenet.camManager.listener.CameraCallbackListener;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles are numbered from 1 by CreateDevice and stay valid until DeleteDevice. Login marks a
 * handle as logged in, and ConfigData needs that. Every event runs on one daemon thread, against
 * whatever callback object is registered for the handle when the event runs. Events for a handle
 * with no CameraCallbackListener registered are dropped without notice.
 */
public class Device {
    private static final int OK = 0;
    private static final int ERR_INVALID_ID = -4;
    private static final int ERR_NOT_LOGIN = -20;
    private static final int STATUS_ON_LINE = 1;
    private static final String PHOTO_NAME = "snapshot.jpg";

    private static Device instance;

    private final Set<Integer> handles = ConcurrentHashMap.newKeySet();
    private final Set<Integer> loggedIn = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Object> callbacks = new ConcurrentHashMap<>();
    // SDK events arrive on their own thread, one at a time, as from the native library.
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "bluecam-events");
        t.setDaemon(true);
        return t;
    });
    private int nextHandle = 1;

    public static synchronized Device getInstance() {
        if (instance == null) {
            instance = new Device();
        }
        return instance;
    }

    public int Init() {
        return OK;
    }

    public void Cleanup() {
        handles.clear();
        loggedIn.clear();
        callbacks.clear();
    }

    public int NetDetect() {
        return OK;
    }

    public synchronized long CreateDevice(String devID, String devIP, String userName) {
        int handle = nextHandle++;
        handles.add(handle);
        return handle;
    }

    public int SetAutoReconnect(int handle, int reconnect, int distance) {
        return check(handle);
    }

    public int DeleteDevice(int handle) {
        loggedIn.remove(handle);
        callbacks.remove(handle);
        return handles.remove(handle) ? OK : ERR_INVALID_ID;
    }

    public int SetSDKCallBack(int handle, Object callback) {
        if (callback == null) {
            callbacks.remove(handle);
        } else {
            callbacks.put(handle, callback);
        }
        return check(handle);
    }

    /**
     * Succeeds at once and then reports the camera online through SDKEventCallBack(handle, 1).
     */
    public int Login(int handle, int timeout) {
        if (!handles.contains(handle)) {
            return ERR_INVALID_ID;
        }
        loggedIn.add(handle);
        post(handle, l -> l.SDKEventCallBack(handle, STATUS_ON_LINE));
        return OK;
    }

    public int Logout(int handle) {
        loggedIn.remove(handle);
        return check(handle);
    }

    /**
     * Answers through ConfigCallBack(handle, type, reply, reply.length).
     */
    public int ConfigData(int handle, int type, String data) {
        if (!handles.contains(handle)) {
            return ERR_INVALID_ID;
        }
        if (!loggedIn.contains(handle)) {
            return ERR_NOT_LOGIN;
        }
        post(handle, l -> {
            byte[] reply = reply(type);
            l.ConfigCallBack(handle, type, reply, reply.length);
        });
        return OK;
    }

    public int OpenStream(int handle, int type) {
        return check(handle);
    }

    public int CloseStream(int handle) {
        return check(handle);
    }

    public int OpenSound(int handle, int type) {
        return check(handle);
    }

    public int CloseSound(int handle) {
        return check(handle);
    }

    public int OpenTalk(int handle) {
        return check(handle);
    }

    public int CloseTalk(int handle) {
        return check(handle);
    }

    public int SendTalkData(int handle, byte[] data, int len) {
        return check(handle);
    }

    public int TransmitFile(int handle, String filePath, String fileName) {
        return check(handle);
    }

    public int OpenPlayBack(int handle, String filePath, int offset) {
        return check(handle);
    }

    public int ClosePlayBack(int handle) {
        return check(handle);
    }

    private int check(int handle) {
        return handles.contains(handle) ? OK : ERR_INVALID_ID;
    }

    private interface Event {
        void send(CameraCallbackListener listener);
    }

    private void post(int handle, Event event) {
        events.execute(() -> {
            Object callback = callbacks.get(handle);
            if (callback instanceof CameraCallbackListener) {
                event.send((CameraCallbackListener) callback);
            }
        });
    }

    private static byte[] reply(int type) {
        String json;
        switch (type) {
            case 24577: // status
                json = "{\"sys_ver\":\"1.0.0.0\",\"alias\":\"IPCAM\",\"devicetype\":0,\"timeline\":0,"
                        + "\"sdstatus\":0,\"sdtotal\":0,\"sdfree\":0}";
                break;
            case 24578: // users and clock
                json = "{\"user3_name\":\"admin\",\"user2_name\":\"guest\",\"now\":" + System.currentTimeMillis() / 1000
                        + ",\"tz\":" + (-TimeZone.getDefault().getRawOffset() / 1000) + ",\"ntp_enable\":0,\"ntp_svr\":\"\"}";
                break;
            case 24579: // ircut and camera type
                json = "{\"ircut\":0,\"Cameratype\":0}";
                break;
            case 24583: // record list
                json = "{\"array\":[]}";
                break;
            case 24767: // zone arming
                json = "{\"zonestatus\":0}";
                break;
            case 24805: // photo list
                json = "{\"array\":[{\"photo_name0\":\"" + PHOTO_NAME + "\"}]}";
                break;
            case 24597: // snapshot
            case 24806: // photo content
                return picture();
            default:
                json = "{\"result\":\"ok\"}";
        }
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Every snapshot and photo-content request gets the same dark-gray 320x180 JPEG rather than a
     * camera picture. If building it throws, the reply is empty, so ConfigCallBack gets length 0.
     */
    private static byte[] picture() {
        try {
            Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            bitmap.recycle();
            return out.toByteArray();
        } catch (RuntimeException e) {
            return new byte[0];
        }
    }
}
