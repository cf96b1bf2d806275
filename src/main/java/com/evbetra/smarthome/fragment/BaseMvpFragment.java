/*
 * Adds a presenter to BaseFragment: createPresenter runs when the view is created and the
 * presenter is subscribed, then bound in the next hook, and unsubscribed on destroy; a null
 * presenter skips all three steps.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;

import com.evbetra.smarthome.http.interfaces.IContract;

public abstract class BaseMvpFragment<T extends IContract.IPresenter> extends BaseFragment {
    protected T mPresenter;

    protected abstract T createPresenter();

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // A new presenter replaces the previous one each time the view is recreated.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
        if (mPresenter != null) {
            mPresenter.bind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
    }

}
