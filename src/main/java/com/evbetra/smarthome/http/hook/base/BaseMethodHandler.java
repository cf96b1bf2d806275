/*
 * Wraps one intercepted method call: beforeHood may veto the real call, then the real method runs
 * and afterHood follows.
 */
package com.evbetra.smarthome.http.hook.base;

import java.lang.reflect.Method;

public abstract class BaseMethodHandler {

    //if return true don't invoke the proxy method
    protected abstract boolean beforeHood(Object proxy, Method method, Object[] args);

    protected abstract void afterHood(Object proxy, Method method, Object[] args);

    public Object innerHood(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        boolean quit = beforeHood(proxy, method, args);
        // When vetoed, the result is null, so a vetoed method with a primitive return type makes
        // the proxy throw.
        if (!quit) result = method.invoke(proxy, args);

        // Skipped if the real call throws, because the exception escapes first.
        afterHood(proxy, method, args);
        return result;
    }
}
