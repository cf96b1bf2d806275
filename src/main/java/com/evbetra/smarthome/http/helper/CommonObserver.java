/*
 * Handles the result of an RxJava network request for a screen. It can show a loading indicator
 * when built and hides it when a response or error arrives. Successful BaseResp bodies go to the
 * subclass's onAccept, while failed bodies and transport errors become toast messages through the
 * single onError(int, String) path. The screen is held only through a WeakReference, so each use
 * checks that it is still alive; once it is gone, onAccept runs only if the observer was built
 * with viewNull true.
 */
package com.evbetra.smarthome.http.helper;

import android.text.TextUtils;
import android.util.Log;

import com.evbetra.smarthome.BuildConfig;
import com.evbetra.smarthome.MyApplication;
import com.evbetra.smarthome.http.entity.BaseResp;
import com.evbetra.smarthome.http.interfaces.IContract;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

/**
 * 描述：通用请求结果回调处理<br/>
 */

public abstract class CommonObserver<T extends BaseResp> implements Observer<T> {

    /**
     * Weak so a pending request does not keep the screen from being garbage collected; get() may
     * return null at any later call.
     */
    private WeakReference<IContract.IView> mView;
    /**
     * When true, successful responses reach onAccept even with no live view; only the boolean
     * constructor sets it.
     */
    private boolean mViewNull = false;
    /**
     * force shows the loader at construction, show keeps it up after a successful onNext, and
     * silent suppresses every toast in showMsg.
     */
    private boolean force;
    private boolean show;
    private boolean silent;


    /**
     * Leaves mView null and mViewNull false, so onNext never calls onAccept for this observer.
     */
    public CommonObserver() {
    }

    public CommonObserver(boolean viewNull) {
        this.mViewNull = viewNull;
    }

    /**
     * Defaults to showing the loader at once, hiding it on any result and allowing toasts.
     */
    public CommonObserver(IContract.IView view) {
        this(view, true, false, false);
    }

    public CommonObserver(IContract.IView view, boolean force) {
        this(view, force, false, false);
    }

    public CommonObserver(IContract.IView view, boolean force, boolean show) {
        // Note that the third argument here is show, not silent; silent is always false on this
        // path.
        this(view, force, false, show);
    }

    public CommonObserver(IContract.IView view, boolean force, boolean silent, boolean show) {
        this.mView = new WeakReference<>(view);
        this.force = force;
        this.silent = silent;
        this.show = show;
        // Runs inside the constructor, so the loader appears as soon as the observer is created,
        // before it is subscribed.
        if (force) {
            showLoading();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }


    @Override
    public void onComplete() {

    }

    protected abstract void onAccept(T resp);

    @Override
    public void onNext(T resp) {
        LogHelper.print(resp.result);
        // With show true the loader stays up after success and the caller must dismiss it; the
        // failure branch still dismisses it through onError.
        if (!show) {
            dismissLoading();
        }

        if (resp.result) {
            if (mView != null && mView.get() != null) {
                onAccept(resp);//成功
            }else if (mViewNull) {
                onAccept(resp);//成功
            }
        } else {
              // Example: result false with a null or empty message calls onError(-1, "未知错误"), the
              // text for an unknown error.
              onError(-1, resp.message == null || resp.message.isEmpty() ? "未知错误" : resp.message);
        }
    }

    /**
     * The parameter-error text is never shown itself; it becomes "未添加网关" (no gateway added) only
     * when no gateway id is stored, and otherwise nothing is shown. An empty message also shows
     * nothing.
     */
    protected void onError(int errorCode, String errorMessage) {
        dismissLoading();
        LogHelper.print(errorCode+errorMessage);
        if(!TextUtils.isEmpty(errorMessage)&&errorMessage.equals("参数错误")){
            if(UserSp.getInstance().getGatewayId()==null||UserSp.getInstance().getGatewayId().isEmpty()){
                showMsg("未添加网关");
            }
        }else if(!TextUtils.isEmpty(errorMessage)) {

            showMsg(errorMessage);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (BuildConfig.DEBUG) {
            t.printStackTrace();
        }
        dismissLoading();
        // Stays 2 for any throwable that is not an HTTP error.
        int errorCode = 2;
        // Invoked by hand because RxJava delivers no onComplete after onError, so a subclass's
        // onComplete override also runs on failure.
        onComplete();
        if (t instanceof HttpException) {
            errorCode = ((HttpException) t).code();
            Log.e("HttpException", "onError: " + errorCode);
        }
        Log.e("HttpException1", "onError: " + errorCode + NetworkUtils.isConnected(MyApplication.getAppContext()));
        // Example: connected with code 404 gives an empty message, so no toast appears; 500 or 502
        // gives the server-updating text; when offline the network-error text is used whatever the
        // code.
        onError(errorCode, (NetworkUtils.isConnected(MyApplication.getAppContext()))
                ? errorCode == 500 || errorCode == 502 ? "后台服务器更新中" : ""
                : "网络出错,请检查网络");
    }

    protected void showLoading() {
        if (mView != null && mView.get() != null) {
            mView.get().showLoadPw();
        }
    }

    protected void dismissLoading() {
        if (mView != null && mView.get() != null) {
            mView.get().dismissLoadPw();
        }
    }

    protected void showMsg(String msg) {
        // Needs a trimmed length above 1, so a one-character message is dropped as well as null or
        // blank ones.
        if (!silent && mView != null&& msg != null && msg.trim().length() > 1&&mView.get()!=null) {
            mView.get().showShortToast(msg);
        }
    }
}
