/*
 * Forwards every CallAdapter method to a wrapped adapter through a dynamic proxy, and moves any
 * Observable the call returns onto background and main threads.
 */
package com.evbetra.smarthome.http.adapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import retrofit2.CallAdapter;

/**
 * RxJava请求适配器
 */
public class RxJavaAdapter implements InvocationHandler {

    private final CallAdapter<?, ?> mCallAdapter;

    public RxJavaAdapter(CallAdapter<?, ?> callAdapter) {
        mCallAdapter = callAdapter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        Object o = method.invoke(mCallAdapter, args);
        // 切换线程
        if (o instanceof Observable) {
            Observable observable = (Observable) o;
            // Work is subscribed on the IO pool and results are delivered on the Android main
            // thread, so subscribers can update views directly.
            observable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            return observable;
        }

        // Non-Observable results, such as the Type from responseType(), pass through unchanged.
        return o;
    }
}
