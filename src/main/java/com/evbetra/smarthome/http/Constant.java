package com.evbetra.smarthome.http;

public final class Constant {
    public static String API_CLIENT_HOST = "https://smarthome.vendor.example/";
    public static String API_CLIENT_HOST_SHORT = "https://smarthome.vendor.example/test";
    public static String appId = "YOUR_APP_ID";
    // Where the app downloads a new version; a setting, so that runs can point it at this machine.
    public static String UPDATE_HOST = "https://203.0.113.10/";
    public static String WEB_SOCKET_URL = "wss://dev.smarthome.example:8083";
    // AirKiss gateway Wi-Fi setup: where the packets go, the port the gateway answers to, how long to wait (ms).
    public static String AIRKISS_HOST = "255.255.255.255";
    public static int AIRKISS_PORT = 10000, AIRKISS_REPLY_PORT = 10000, AIRKISS_TIMEOUT = 60000;
}
