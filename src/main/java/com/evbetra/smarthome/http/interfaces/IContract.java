/*
 * Presenter and view contracts shared by the MVP screens; CommonObserver relies on the view's
 * loading and toast methods.
 */
package com.evbetra.smarthome.http.interfaces;

public interface IContract {

    //p层接口
    interface IPresenter {

        void subscribe();

        void unSubscribe();

        void bind();
    }

    //v层接口
    interface IView {

        void showLoadPw();

        void dismissLoadPw();

        void showLongToast(int msg);

        void showLongToast(String msg);

        void showShortToast(int msg);

        void showShortToast(String msg);

    }
}
