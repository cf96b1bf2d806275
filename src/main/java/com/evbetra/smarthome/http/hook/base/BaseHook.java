/*
 * Holds what a proxy hook needs: the real target object, the class handler that installs it, and a
 * switch that turns interception on or off.
 */
package com.evbetra.smarthome.http.hook.base;

public abstract class BaseHook {
    /**
     * Target that calls are forwarded to; it must be set before the proxy handles any call.
     */
    protected Object mRealObject;
    protected BaseClassHandler mClassHandler;
    protected boolean mEnable = true;

    public <T extends BaseClassHandler> BaseHook(T baseClassHandler) {
        mClassHandler = baseClassHandler;
    }

    public void setRealObject(Object obj) {
        this.mRealObject = obj;
    }

    public void setEnableHook(boolean enableHook) {
        this.mEnable = enableHook;
    }

    public void hook(ClassLoader classLoader) throws Throwable {
        // Passes itself, so the handler can set the real object on this hook.
        mClassHandler.hook(this, classLoader);
    }
}
