/*
 * Writes debug logs under a fixed tag through a switch that init can turn off; the switch starts
 * on.
 */
package com.evbetra.smarthome.utils;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";
    private static boolean sEnable = true;

    public static void init(boolean enable) {
        sEnable = enable;
    }

    public static void d(String msg) {
        if (sEnable) Log.d(TAG, String.valueOf(msg));
    }
}
