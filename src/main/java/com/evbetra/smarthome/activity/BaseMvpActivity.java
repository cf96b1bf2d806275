package com.evbetra.smarthome.activity;

import android.os.Bundle;

import com.evbetra.smarthome.http.interfaces.IContract;

/**
 * The presenter is created and subscribed in initEvent(Bundle), after the views are bound, bound
 * in initEvent() and unsubscribed in onDestroy. createPresenter may return null.
 */
public abstract class BaseMvpActivity<T extends IContract.IPresenter> extends BaseActivity {
    protected T mPresenter;

    protected abstract T createPresenter();

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        if (mPresenter != null) {
            mPresenter.bind();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
