/*
 * Binds the six view fields of CustomFragment to the views with the matching resource ids in the
 * given source, and sets the same fields back to null on unbind. The finder reports an error if a
 * required view is missing or has the wrong type.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class CustomFragment$$ViewBinder<T extends CustomFragment> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field is looked up with findRequiredView and then checked with castView. The quoted
        // field name is used only in the finder's error message, so keep it in step with the field
        // if the field is renamed.
        view = (View) finder.findRequiredView(source, R.id.rv_custom_scene, "field 'rvCustomScene'");
        target.rvCustomScene = (RecyclerView) finder.castView(view, R.id.rv_custom_scene, "field 'rvCustomScene'");
        view = (View) finder.findRequiredView(source, R.id.rv_custom_device, "field 'rvCustomDevice'");
        target.rvCustomDevice = (RecyclerView) finder.castView(view, R.id.rv_custom_device, "field 'rvCustomDevice'");
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = (NestedScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.tv_scene_tip, "field 'tvSceneTip'");
        target.tvSceneTip = (TextView) finder.castView(view, R.id.tv_scene_tip, "field 'tvSceneTip'");
        view = (View) finder.findRequiredView(source, R.id.tv_device_tip, "field 'tvDeviceTip'");
        target.tvDeviceTip = (TextView) finder.castView(view, R.id.tv_device_tip, "field 'tvDeviceTip'");
        view = (View) finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
        target.swipe = (SwipeRefreshLayout) finder.castView(view, R.id.swipe, "field 'swipe'");
    }

    @Override
    public void unbind(final T target) {
        // Nulls exactly the fields that bind sets, so the fragment holds no view after
        // ButterKnife.unbind runs from CustomFragment.onDestroyView.
        target.rvCustomScene = null;
        target.rvCustomDevice = null;
        target.scrollView = null;
        target.tvSceneTip = null;
        target.tvDeviceTip = null;
        target.swipe = null;
    }
}
