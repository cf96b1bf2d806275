/*
 * InvocationHandler for dynamic proxies: each call is routed to the method handler registered
 * under the method's name, or otherwise forwarded straight to the real object.
 */
package com.evbetra.smarthome.http.hook.base;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class BaseProxyHook extends BaseHook implements InvocationHandler {
    public <T extends BaseClassHandler> BaseProxyHook(T baseClassHandler) {
        super(baseClassHandler);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        //if mEnable == true
        if (mEnable) {
            String methodName = method.getName();
            // Lookup uses the name alone, so all overloads of a method share one handler.
            BaseMethodHandler baseMethodHandler = mClassHandler.getMethod(methodName);
            if (null != baseMethodHandler) {
                // Passes mRealObject as the proxy argument, so the handler's method.invoke targets
                // the real object rather than the proxy.
                return baseMethodHandler.innerHood(mRealObject, method, args);
            }
        }

        // Reached when hooking is disabled or no handler is registered.
        return method.invoke(mRealObject, args);
    }
}
