/*
 * Converts dp to pixels with the stored context's display density, or the system's when no context
 * was set.
 */
package com.evbetra.smarthome.utils;

import android.content.Context;
import android.content.res.Resources;

public class DeviceUtils {
    private static Context sContext;

    // 传入 Application
    public static void setContext(Context context) {
        sContext = context;
    }

    public static int dip2px(int dp) {
        Resources res = sContext != null ? sContext.getResources() : Resources.getSystem();
        // Adding 0.5 rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }
}
