package com.evbetra.smarthome.http;

public final class Constant {
    public static String API_CLIENT_HOST = "https://smarthome.vendor.example/";
    public static String API_CLIENT_HOST_SHORT = "https://smarthome.vendor.example/test";
    public static String appId = "YOUR_APP_ID";
}
