// Plain stand-in for the MediaTek Elian smart-connect library (com.mediatek.elian.ElianNative), written for this project.
// Nothing is broadcast; the last ssid, password and key it was started with are kept in the static fields.
package com.mediatek.elian;

public class ElianNative {
    public static String ssid;
    public static String pwd;
    public static String key;
    public static boolean connecting;

    public static String GetLibVersion() {
        return "stand-in";
    }

    public static String GetProtoVersion() {
        return "stand-in";
    }

    public static int InitSmartConnection(String target, int sendV1, int sendV4) {
        return 0;
    }

    public static int StartSmartConnection(String ssid, String pwd, String key) {
        ElianNative.ssid = ssid;
        ElianNative.pwd = pwd;
        ElianNative.key = key;
        connecting = true;
        return 0;
    }

    public static int StopSmartConnection() {
        connecting = false;
        return 0;
    }
}
