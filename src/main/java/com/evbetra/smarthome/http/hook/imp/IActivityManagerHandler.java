/*
 * Replaces the activity manager object held in the framework's singleton with a dynamic proxy
 * whose InvocationHandler is the BaseHook passed to hook, after handing that hook the real object.
 * A handler registered for startActivity runs redirect before the call. redirect looks at the
 * first Intent argument, loads its component class and, when that class carries @NeedLogin and no
 * user number or token is stored, puts a copy of the Intent aimed at the init() target into the
 * arguments. init() must be called with a target, or redirect changes nothing.
 */
package com.evbetra.smarthome.http.hook.imp;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.evbetra.smarthome.http.annotation.NeedLogin;
import com.evbetra.smarthome.http.hook.base.BaseClassHandler;
import com.evbetra.smarthome.http.hook.base.BaseHook;
import com.evbetra.smarthome.http.hook.base.BaseMethodHandler;
import com.evbetra.smarthome.http.sp.UserSp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 代理系统的 IActivityManager（Android 10 起为 IActivityTaskManager）。
 * 启动的 Activity 带 @NeedLogin 且未登录时，改为启动 init() 传入的页面。
 */
public class IActivityManagerHandler extends BaseClassHandler {
    private static final String TAG = "IActivityManagerHandler";

    /**
     * The page started instead; while null, no Intent is changed.
     */
    private ComponentName mTarget;
    /**
     * The class loader given to hook; until hook runs, activity classes are loaded with this
     * class's own loader.
     */
    private ClassLoader mClassLoader;

    public void init(ComponentName target) {
        mTarget = target;
    }

    @Override
    protected void initMethod() {
        addMethod("startActivity", new BaseMethodHandler() {
            @Override
            protected boolean beforeHood(Object proxy, Method method, Object[] args) {
                // Changes the args array in place; redirect itself returns nothing.
                redirect(args);
                return false;
            }

            @Override
            protected void afterHood(Object proxy, Method method, Object[] args) {
            }
        });
    }

    private void redirect(Object[] args) {
        // No arguments, no target, or a logged-in user leaves every argument as it was.
        if (args == null || mTarget == null || isLogin()) return;
        for (int i = 0; i < args.length; i++) {
            if (!(args[i] instanceof Intent)) continue;
            Intent intent = (Intent) args[i];
            if (needLogin(intent.getComponent())) {
                // The copy keeps the original's action, data, extras and flags and only its
                // component changes, so the caller's own Intent object is never altered.
                Intent login = new Intent(intent);
                login.setComponent(mTarget);
                args[i] = login;
            }
            // Only the first Intent argument is examined: the loop stops after it whether it was
            // replaced or not.
            return;
        }
    }

    private boolean needLogin(ComponentName component) {
        // An implicit Intent has no component, and the target itself is never redirected, which
        // keeps the target from redirecting to itself.
        if (component == null || component.equals(mTarget)) return false;
        try {
            ClassLoader loader = mClassLoader != null ? mClassLoader : getClass().getClassLoader();
            // Passing false loads the class without running its static initializers, since only
            // its annotations are read.
            Class<?> clazz = Class.forName(component.getClassName(), false, loader);
            return clazz.isAnnotationPresent(NeedLogin.class);
        } catch (ClassNotFoundException e) {
            // A class that can't be found is treated as open to everyone.
            return false;
        }
    }

    private static boolean isLogin() {
        UserSp sp = UserSp.getInstance();
        // Both the stored user number and the token must be non-empty to count as logged in.
        return sp != null && !TextUtils.isEmpty(sp.getUserno()) && !TextUtils.isEmpty(sp.getToken(null));
    }

    /**
     * Reflection failures, such as a missing field on some platform version, are thrown to the
     * caller.
     */
    @Override
    public void hook(BaseHook baseHook, ClassLoader classLoader) throws Throwable {
        mClassLoader = classLoader;
        Field singletonField;
        String serviceInterface;
        // Android 10 (API 29) and later keep the singleton in ActivityTaskManager, API 26 to 28 in
        // ActivityManager, and older versions in ActivityManagerNative.gDefault.
        if (Build.VERSION.SDK_INT >= 29) {
            singletonField = Class.forName("android.app.ActivityTaskManager").getDeclaredField("IActivityTaskManagerSingleton");
            serviceInterface = "android.app.IActivityTaskManager";
        } else if (Build.VERSION.SDK_INT >= 26) {
            singletonField = Class.forName("android.app.ActivityManager").getDeclaredField("IActivityManagerSingleton");
            serviceInterface = "android.app.IActivityManager";
        } else {
            singletonField = Class.forName("android.app.ActivityManagerNative").getDeclaredField("gDefault");
            serviceInterface = "android.app.IActivityManager";
        }
        singletonField.setAccessible(true);
        Object singleton = singletonField.get(null);
        Class<?> singletonClass = Class.forName("android.util.Singleton");
        // get() 先创建真实对象
        Object real = singletonClass.getMethod("get").invoke(singleton);
        Field instanceField = singletonClass.getDeclaredField("mInstance");
        instanceField.setAccessible(true);
        // Falls back to reading mInstance directly when get() returned null.
        if (real == null) real = instanceField.get(singleton);
        baseHook.setRealObject(real);
        Class<?> iface = Class.forName(serviceInterface);
        // The cast needs baseHook to implement InvocationHandler, else ClassCastException; the
        // proxy implements only the one service interface.
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class[]{iface}, (InvocationHandler) baseHook);
        // Later lookups through the singleton get the proxy, while a reference someone fetched
        // earlier still points at the real object.
        instanceField.set(singleton, proxy);
        Log.d(TAG, "hooked " + serviceInterface);
    }
}
