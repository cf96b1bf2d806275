/*
 * Gives a short vibration for touch feedback and writes ints to a private preferences file through
 * a context stored once by setContext.
 */
package com.evbetra.smarthome.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class SystemUtil {
    private static final String SP_NAME = "system_util";
    private static Context sContext;

    // 传入 Application
    public static void setContext(Context context) {
        sContext = context;
    }

    // 短振动一次（长按等反馈）
    public static void vibrator(Context context) {
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        // API 26 and above use VibrationEffect at the default amplitude; older versions use the
        // duration-only overload; both vibrate for 50 ms.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50);
        }
    }

    public static void setSharedInt(String key, int value) {
        // Writes are dropped until setContext has been called; apply saves to disk asynchronously.
        if (sContext == null) return;
        sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
