/*
 * Connects GateWayInfoActivity's view fields to the inflated layout. bind looks up each required
 * view by id through the supplied finder, casts it to the field's declared type and stores it on
 * the target. unbind sets the same six fields back to null. The quoted field names are used only
 * in the error raised when a view is absent or has the wrong type.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class GateWayInfoActivity$$ViewBinder<T extends com.evbetra.smarthome.activity.GateWayInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The gateway list field is bound to the generic id rv, not to an id named after the
        // field.
        target.rvGateway = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rvGateway'"), R.id.rv, "field 'rvGateway'");
        target.tvGatewayNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_gateway_num, "field 'tvGatewayNum'"), R.id.tv_gateway_num, "field 'tvGatewayNum'");
        target.rvBg = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_bg, "field 'rvBg'"), R.id.rv_bg, "field 'rvBg'");
        target.rlBg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'"), R.id.rl_bg, "field 'rlBg'");
        target.ivTitleLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
    }

    @Override
    public void unbind(T target) {
        // After unbinding, the activity no longer references its views, and any of these fields
        // read later is null.
        target.tvTitle = null;
        target.rvGateway = null;
        target.tvGatewayNum = null;
        target.rvBg = null;
        target.rlBg = null;
        target.ivTitleLeft = null;
    }
}
