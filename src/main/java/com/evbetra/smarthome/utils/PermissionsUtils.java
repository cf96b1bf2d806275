/*
 * Links annotated page methods to runtime permission requests. request finds the tagged
 * zero-argument method, keeps only the declared permissions not yet held, and either invokes the
 * method at once or parks page and method in static fields and adds a headless PermissionFragment.
 * That fragment asks the system, removes itself when the result comes, and forwards it to the
 * static onRequestPermissionsResult, which clears the parked pair before invoking the method or
 * showing a toast. Only one request can wait at a time; a new one replaces it, and release drops
 * it.
 */
package com.evbetra.smarthome.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evbetra.smarthome.http.annotation.NeedPermisson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：request(页面, tag) 找到页面里 @NeedPermisson(tag = tag) 的无参方法，
 * 权限都已授予时立即调用；否则通过一个无界面的 Fragment 申请缺少的权限，全部授予后再调用。
 */
public class PermissionsUtils {
    private static final String FRAGMENT_TAG = "PermissionsUtils";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1001;

    /**
     * Pending page and method; set only while a request is outstanding and cleared by release or
     * when its result arrives.
     */
    private static Object sTarget;
    private static Method sMethod;

    public static void request(Activity activity, String tag) {
        request(activity, activity, tag);
    }

    public static void request(Fragment fragment, String tag) {
        request(fragment, fragment.getActivity(), tag);
    }

    // 页面销毁时调用，丢弃未完成的申请
    public static void release() {
        sTarget = null;
        sMethod = null;
    }

    /**
     * activity serves for permission checks and the fragment manager; for a Fragment page it is
     * null while detached, which ends the call with a log line.
     */
    private static void request(Object target, Activity activity, String tag) {
        Method method = findMethod(target.getClass(), tag);
        if (method == null || activity == null) {
            LogHelper.print(FRAGMENT_TAG, "no @NeedPermisson method for tag " + tag);
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : method.getAnnotation(NeedPermisson.class).value()) {
            // Duplicates are skipped, and storage permissions on API 33 and above count as held.
            if (!missing.contains(permission) && !noLongerGranted(permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing is missing, so the method runs synchronously inside request.
        if (missing.isEmpty()) {
            invoke(target, method);
            return;
        }
        sTarget = target;
        sMethod = method;
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArray(KEY_PERMISSIONS, missing.toArray(new String[0]));
        fragment.setArguments(args);
        // Uses the platform fragment manager because PermissionFragment extends
        // android.app.Fragment; commitAllowingStateLoss lets the add go through even after the
        // state is saved.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 申请结果：全部授予时调用等待中的方法，否则提示
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Copied before release() so the pending call survives the clearing of the static fields.
        Object target = sTarget;
        Method method = sMethod;
        // A result for another request code, or one arriving after release, is ignored.
        if (requestCode != REQUEST_CODE || target == null) return;
        release();
        // An empty result array, which the system delivers when the request is interrupted, counts
        // as denied; results {GRANTED, DENIED} also give false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            invoke(target, method);
        } else {
            // A Fragment page gives its activity, which may be null, and ToastUtil then shows
            // nothing; any other page is used as the Context directly.
            Context context = target instanceof Fragment ? ((Fragment) target).getActivity() : (Context) target;
            ToastUtil.showOne(context, "未获得所需权限");
        }
    }

    // Android 13 起系统不再授予存储读写权限（targetSdk >= 33），应用只用自己的目录，视为已满足
    private static boolean noLongerGranted(String permission) {
        return Build.VERSION.SDK_INT >= 33 && (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission));
    }

    private static Method findMethod(Class<?> clazz, String tag) {
        // Walks up from the page class, stopping before Object, so annotated methods in base
        // classes are found; the first match wins, and the order of getDeclaredMethods is
        // unspecified.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                NeedPermisson annotation = method.getAnnotation(NeedPermisson.class);
                if (annotation != null && annotation.tag().equals(tag) && method.getParameterTypes().length == 0) {
                    return method;
                }
            }
        }
        return null;
    }

    private static void invoke(Object target, Method method) {
        try {
            // Lets private annotated methods be invoked.
            method.setAccessible(true);
            method.invoke(target);
        } catch (IllegalAccessException e) {
            LogHelper.print(FRAGMENT_TAG, "invoke " + method.getName() + ": " + e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // An unchecked exception from the page method is rethrown as it is; a checked one is
            // wrapped in a RuntimeException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }

    /**
     * 无界面 Fragment，只用来申请权限并接收结果
     */
    public static class PermissionFragment extends android.app.Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A restored fragment does not ask again; it waits for the result of the request
            // already shown.
            if (savedInstanceState == null) {
                requestPermissions(getArguments().getStringArray(KEY_PERMISSIONS), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removes itself before forwarding, so a finished request leaves no fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            PermissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
