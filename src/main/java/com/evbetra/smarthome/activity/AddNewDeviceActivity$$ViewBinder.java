/*
 * Wires the activity's views by looking up each id in the source and assigning the result to the
 * matching activity field, then clears those fields again on unbind. The confirm button also gets
 * a debounced click listener that forwards to the activity's onViewClicked, so rapid repeat taps
 * collapse into one call.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class AddNewDeviceActivity$$ViewBinder<T extends AddNewDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        // The lookup message names both the field and the click method, since a missing confirm
        // view would break both of them.
        view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        // The listener is attached to the view itself, so it stays in place after unbind clears
        // the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are released here; the click listener set in bind is not
        // removed.
        target.image = null;
        target.tvTitle = null;
        target.tvNum = null;
        target.rv = null;
        target.tvConfirm = null;
        target.tvTime = null;
    }
}
