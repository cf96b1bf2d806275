/*
 * Writes debug-level log lines only while BuildConfig.DEBUG is true; every overload ends up in
 * print(tag, msg), with a fixed tag when none is given.
 */
package com.evbetra.smarthome.utils;

import android.util.Log;

import com.evbetra.smarthome.BuildConfig;

import java.util.Arrays;

/**
 * 调试日志，只在 debug 包输出
 */
public class LogHelper {
    private static final String TAG = "LogHelper";

    public static void print() {
        print(TAG, "----------");
    }

    public static void print(Object msg) {
        print(TAG, String.valueOf(msg));
    }

    /**
     * Arguments are shown as a bracketed list, e.g. print(1, "a") logs "[1, a]"; two String
     * arguments bind to print(tag, msg) instead.
     */
    public static void print(Object... msgs) {
        print(TAG, Arrays.toString(msgs));
    }

    public static void print(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.d(tag, String.valueOf(msg));
    }
}
