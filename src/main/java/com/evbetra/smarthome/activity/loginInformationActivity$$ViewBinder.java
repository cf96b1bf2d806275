/*
 * Binds the views of loginInformationActivity to its fields and clears them on unbind. Only the
 * name label gets a click listener, which passes the click to onViewClicked. The title, account
 * and header views are only looked up and stored.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class loginInformationActivity$$ViewBinder<T extends loginInformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout has no tv_name, and the label
        // is kept in a local so it can get both a field and a listener.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),R.id.tv_title, "field 'tvTitle'");
        target.tvPhone = finder.castView(finder.<View>findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"),R.id.tv_phone, "field 'tvPhone'");
        target.ivHeader = finder.castView(finder.<View>findRequiredView(source, R.id.iv_header, "field 'ivHeader'"),R.id.iv_header, "field 'ivHeader'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here; the listener on the name label stays in
        // place.
        target.tvName=null;
        target.tvTitle=null;
        target.tvPhone=null;
        target.ivHeader=null;
    }
}
