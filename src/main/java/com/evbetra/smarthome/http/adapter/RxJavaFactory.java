/*
 * Singleton Retrofit call-adapter factory that delegates to RxJava2CallAdapterFactory and wraps
 * each adapter it returns in a proxy backed by RxJavaAdapter, so Observable-returning service
 * methods get the thread switching without extra code.
 */
package com.evbetra.smarthome.http.adapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxJavaFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory mFactory;

    public static RxJavaFactory getInstance() {
        return ourInstance;
    }

    private static final RxJavaFactory ourInstance = new RxJavaFactory();

    private RxJavaFactory() {
        mFactory = RxJava2CallAdapterFactory.create();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        final CallAdapter<?, ?> adapter = mFactory.get(returnType, annotations, retrofit);
        if (adapter == null) {
            // A null result tells Retrofit this factory cannot handle the return type, so Retrofit
            // tries the next factory.
            return null;
        }
        return (CallAdapter<?, ?>) Proxy.newProxyInstance(CallAdapter.class.getClassLoader(), new Class[]{CallAdapter.class}, new RxJavaAdapter(adapter));
    }
}
