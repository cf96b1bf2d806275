/*
 * Installs a dynamic-proxy hook on the activity manager. It builds an IActivityManagerHandler,
 * wraps it in a BaseProxyHook and hands it the source component before calling hook. Any throwable
 * raised while hooking is logged and swallowed, so callers never see a failure.
 */
package com.evbetra.smarthome.http.hook;

import android.content.ComponentName;
import android.util.Log;

import com.evbetra.smarthome.http.hook.base.BaseHook;
import com.evbetra.smarthome.http.hook.base.BaseProxyHook;
import com.evbetra.smarthome.http.hook.imp.IActivityManagerHandler;

public class HookFactory {
    private static final String TAG = "HookFactory";

    public static void hookIActivityManager(final ClassLoader classLoader, final ComponentName source) {
        IActivityManagerHandler iActivityManagerHandler = new IActivityManagerHandler();
        BaseHook baseProxyHook = new BaseProxyHook(iActivityManagerHandler);
        // Runs before hook so the handler already holds the source component when hooking starts.
        iActivityManagerHandler.init(source);
        try {
            baseProxyHook.hook(classLoader);
        } catch (Throwable t) {
            Log.e(TAG, "hookIActivityManager: " + t);
        }
    }
}
