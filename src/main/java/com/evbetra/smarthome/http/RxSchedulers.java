/*
 * Reusable transformer for compose, so each network chain picks the same threads with one call
 * instead of two operators.
 */
package com.evbetra.smarthome.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    // 在 io 线程订阅，主线程接收
    public static <T> ObservableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
