/*
 * Passes the context, message and duration to ToastUtil.showOne unchanged.
 */
package com.evbetra.smarthome.utils;

import android.content.Context;

public class CustomToastUtil {

    // duration: Toast.LENGTH_SHORT / Toast.LENGTH_LONG
    public static void showToast(Context context, String msg, int duration) {
        ToastUtil.showOne(context, msg, duration);
    }
}
