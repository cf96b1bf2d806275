/*
 * Runs one app-wide repeating timer: interval cancels whatever is running and then delivers a
 * rising count on the main thread every period, until cancel or the next interval.
 */
package com.evbetra.smarthome.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 全局唯一的轮询定时器，新的 interval 会取消上一个
 */
public class RxTimerUtil {
    private static Disposable sDisposable;

    public static void interval(long milliseconds, IRxNext next) {
        cancel();
        // Observable.interval waits one full period before its first tick, so doNext first gets 0
        // after the given milliseconds, then 1, 2 and so on.
        sDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    // A null callback keeps the timer running; its ticks are just dropped.
                    if (next != null) next.doNext(number);
                });
    }

    public static void cancel() {
        if (sDisposable != null && !sDisposable.isDisposed()) {
            sDisposable.dispose();
        }
        sDisposable = null;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
