/*
 * Base for the app's fragments: it inflates the layout a subclass names, binds its views with
 * ButterKnife, then runs empty hook methods at fixed lifecycle points so subclasses fill in only
 * what they need. The host activity captured at attach time backs the navigation helpers, resource
 * lookups and intent reads. Hooks run in this order: initViews, initialEvent and postDatas when
 * the view is created; getDatas and initEvents when the activity is created; refreshData on every
 * start. Loading indicators are forwarded to the host activity, which must be a BaseActivity.
 */
package com.evbetra.smarthome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evbetra.smarthome.MyApplication;
import com.evbetra.smarthome.activity.BaseActivity;
import com.evbetra.smarthome.http.interfaces.IContract;
import com.evbetra.smarthome.utils.CustomToastUtil;
import com.evbetra.smarthome.utils.ToastUtil;

public abstract class BaseFragment extends Fragment implements IContract.IView {
    /**
     * Set only in onAttach, and only while still null, so a later attach keeps the first activity;
     * helpers here that use it throw a null pointer exception if called before attach.
     */
    public Activity mContext;
    public Resources mResources;
    public Gson gson = new Gson();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (this.mContext == null) {
            this.mContext = activity;
            this.mResources = this.mContext.getResources();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; binding must follow inflation so the bound fields point into this
        // view.
        View view = inflater.inflate(this.contentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.initViews(view);
        this.initialEvent();
        // Reads the host activity's intent, not the fragment arguments, which reach getDatas later
        // in onActivityCreated.
        this.postDatas(this.mContext.getIntent());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getDatas(this.getArguments());
        this.initEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so subclasses that reload
        // data here do so each time.
        this.refreshData();
    }

    protected void refreshData() {
    }

    protected void postDatas(Intent intent) {
    }

    protected void getDatas(Bundle bundle) {
    }

    protected void initViews(View rootView) {
    }

    protected void initialEvent() {
    }

    protected void initEvents() {
    }

    public void startActivityClearTop(Class<?> _class) {
        Intent intent = new Intent(this.mContext, _class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    public void startActivityNewTask(Class<?> _class) {
        Intent _intent = new Intent(this.mContext, _class);
        _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(_intent);
    }

    public void startActivity(Class<?> _class, boolean isFinish) {
        // The shorter overloads all end in the four-argument form, defaulting to a null bundle and
        // request code -1.
        this.startActivity(_class, isFinish, (Bundle) null);
    }

    public void startActivity(Class<?> _class, boolean isFinish, Bundle bundle) {
        this.startActivity(_class, isFinish, bundle, -1);
    }

    public void startActivity(Class<?> _class, boolean isFinish, int requestCode) {
        this.startActivity(_class, isFinish, (Bundle) null, requestCode);
    }

    public void startActivity(Class<?> _class, boolean isFinish, Bundle bundle, int requestCode) {
        Intent _intent = new Intent(this.mContext, _class);
        if (bundle != null) {
            _intent.putExtras(bundle);
        }

        // Always goes through startActivityForResult; a negative request code such as the default
        // -1 launches without expecting a result.
        this.startActivityForResult(_intent, requestCode);
        if (isFinish) {
            // The host activity is finished only after the new activity has been started.
            this.mContext.finish();
        }

    }

    public Bundle getBundle() {
        return new Bundle();
    }

    protected abstract int contentView();

    public final void showToast(String msg) {
        // Uses the application context, so it does not depend on the fragment being attached;
        // showToastLong uses getActivity instead.
        CustomToastUtil.showToast(MyApplication.getAppContext(), msg, 0);
    }

    public final void showToastLong(String msg) {
        CustomToastUtil.showToast(getActivity(), msg, 1);
    }

    public String getEditTextStr(EditText editText) {
        return editText.getText().toString();
    }

    public String getTextViewStr(TextView editText) {
        return editText.getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public String getResourceStr(int resId) {
        // Depends on mResources from onAttach.
        return this.mResources.getString(resId);
    }

    public String getResourceStr(int responseid, String str) {
        return this.mResources.getString(responseid, str);
    }

    public String getResourceStr(int responseid, int i) {
        return this.mResources.getString(responseid, i);
    }

    /**
     * 短时间显示Toast
     */
    public void showShortToast(String message) {
        ToastUtil.showOne(getContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     */
    public void showShortToast(int message) {
        ToastUtil.showOne(getContext(), getString(message), Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast
     */
    public void showLongToast(String message) {
        ToastUtil.showOne(getContext(), message, Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示Toast
     */
    public void showLongToast(int message) {
        ToastUtil.showOne(getContext(), getString(message), Toast.LENGTH_LONG);
    }

    @Override
    public void showLoadPw() {
        // Skipped when detached; otherwise the cast requires the host to be a BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadPw();
        }
    }

    @Override
    public void dismissLoadPw() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadPw();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets ButterKnife clear the bound view fields so they do not outlive the destroyed view.
        ButterKnife.unbind(this);
    }
}
