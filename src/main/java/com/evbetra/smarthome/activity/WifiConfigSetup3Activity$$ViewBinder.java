/*
 * Connects the views of WifiConfigSetup3Activity to its fields after the layout is inflated, and
 * clears them again. bind looks up each view by id, casts it and stores it in the matching field.
 * For the back arrow and the done button it also attaches a listener that passes the click to the
 * activity's onViewClicked. unbind drops the field references.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class WifiConfigSetup3Activity$$ViewBinder<T extends WifiConfigSetup3Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout has no such id. The view is
        // kept in a local because it needs both a field and a click listener.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a quick double tap leads to a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),R.id.tv_title, "field 'tvTitle'");
        target.tvTitleRecord = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord'"),R.id.tv_title_record, "field 'tvTitleRecord'");
        target.ivTitleRight = finder.castView(finder.<View>findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'"),R.id.iv_title_right, "field 'ivTitleRight'");
        target.rlHeadLayout = finder.castView(finder.<View>findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'"),R.id.rl_head_layout, "field 'rlHeadLayout'");
        target.toast1Tv = finder.castView(finder.<View>findRequiredView(source, R.id.toast1_tv, "field 'toast1Tv'"),R.id.toast1_tv, "field 'toast1Tv'");
        target.toast2Tv = finder.castView(finder.<View>findRequiredView(source, R.id.toast2_tv, "field 'toast2Tv'"),R.id.toast2_tv, "field 'toast2Tv'");
        target.camView = finder.castView(finder.<View>findRequiredView(source, R.id.cam_view, "field 'camView'"),R.id.cam_view, "field 'camView'");
        target.phoneView = finder.castView(finder.<View>findRequiredView(source, R.id.phone_view, "field 'phoneView'"),R.id.phone_view, "field 'phoneView'");
        // The done button shares onViewClicked with the back arrow, and the activity tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.done_btn, "field 'doneBtn' and method 'onViewClicked'");
        target.doneBtn = finder.castView(view, R.id.done_btn, "field 'doneBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay on the views.
        target.ivTitleLeft=null;
        target.tvTitle=null;
        target.tvTitleRecord=null;
        target.ivTitleRight=null;
        target.rlHeadLayout=null;
        target.toast1Tv=null;
        target.toast2Tv=null;
        target.camView=null;
        target.phoneView=null;
        target.doneBtn=null;
    }
}
