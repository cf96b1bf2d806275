/*
 * Base for per-class hook handlers: subclasses register a BaseMethodHandler per method name in
 * initMethod and implement hook to install the proxy.
 */
package com.evbetra.smarthome.http.hook.base;

import java.util.TreeMap;

public abstract class BaseClassHandler {
    private static final String TAG = "BaseClassHandler";

    private TreeMap<String, BaseMethodHandler> mMethodMap = new TreeMap<>();

    public BaseClassHandler() {
        // Runs before the subclass's own field initialisers, so initMethod must not depend on
        // subclass fields.
        initMethod();
    }

    protected abstract void initMethod();

    public BaseMethodHandler getMethod(String methodName) {
        // Returns null for names never registered, which BaseProxyHook treats as "call through".
        return mMethodMap.get(methodName);
    }

    protected void addMethod(String methodName, BaseMethodHandler baseMethodHandler) {
        // A second registration under the same name replaces the first.
        mMethodMap.put(methodName, baseMethodHandler);
    }

    //provide sub classes hook method use
    public abstract void hook(BaseHook baseHook, ClassLoader classLoader) throws Throwable;
}
