/*
 * Keeps a single static Toast: every show cancels the previous one and builds a new one on the
 * application context.
 */
package com.evbetra.smarthome.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个 Toast，连续提示时只显示最新一条
 */
public class ToastUtil {
    private static Toast sToast;

    public static void showOne(Context context, String msg) {
        showOne(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showOne(Context context, String msg, int duration) {
        // A null context shows nothing.
        if (context == null) return;
        if (sToast != null) sToast.cancel();
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        sToast.show();
    }
}
