// Plain stand-in for the Baidu ASR sample's MyLogger, written for this project.
// info() logs and, once a handler is set, sends the text to it as msg.obj.
package com.baidu.aip.asrwakeup3.core.util;

import android.os.Handler;
import android.util.Log;

public class MyLogger {
    private static final String TAG = "MyLogger";
    private static Handler handler;

    public static void setHandler(Handler handler) {
        MyLogger.handler = handler;
    }

    public static void info(String message) {
        Log.i(TAG, message);
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(0, message).sendToTarget();
        }
    }
}
