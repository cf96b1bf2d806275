/*
 * Base presenter that holds a view and a CompositeDisposable: subscribe() hands off to the
 * subclass's start(), and unSubscribe() disposes the collected subscriptions and clears the view,
 * after which checkActive() returns false.
 */
package com.evbetra.smarthome.base;

import com.evbetra.smarthome.http.interfaces.IContract;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<T extends IContract.IView> implements IContract.IPresenter {
    protected T mView;
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter(T mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {
        start();
    }

    protected abstract void start();

    protected boolean checkActive() {
        if (mView == null) {
            return false;
        }
        return true;
    }

    /**
     * 每次释放view时都要清空view的引用,避免内存泄漏
     */
    @Override
    public void unSubscribe() {
        // A disposed CompositeDisposable disposes anything added to it later, so work registered
        // after unSubscribe() is cancelled at once.
        mDisposables.dispose();
        mView = null;
    }
}
