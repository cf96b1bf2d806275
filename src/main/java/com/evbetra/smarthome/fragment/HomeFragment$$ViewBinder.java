/*
 * Binds and releases the thirteen view fields of a HomeFragment for ButterKnife. bind looks up
 * each view by resource id in the given source, casts it to the field's declared type and assigns
 * it. A view missing from the layout makes findRequiredView throw, and the quoted field name in
 * the message says which field it was. unbind sets the same fields back to null so the fragment no
 * longer holds the views. The fields are null until bind runs and null again after unbind.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evbetra.smarthome.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for each lookup, so each findRequiredView/castView pair must stay
    // together and in this order.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_humidity_temperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tv_humidity_temperature, "field 'tvTemperature'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'");
    target.rlHeadLayout = finder.castView(view, R.id.rl_head_layout, "field 'rlHeadLayout'");
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_humidity, "field 'tvHumidity'");
    target.tvHumidity = finder.castView(view, R.id.tv_humidity, "field 'tvHumidity'");
    view = finder.findRequiredView(source, R.id.v_tmp_hum, "field 'vTmpHum'");
    // vTmpHum is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.vTmpHum = view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.cl_bg, "field 'clBg'");
    target.clBg = finder.castView(view, R.id.cl_bg, "field 'clBg'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.iv_scroll_to_top, "field 'ivScrollToTop'");
    target.ivScrollToTop = finder.castView(view, R.id.iv_scroll_to_top, "field 'ivScrollToTop'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field assigned in bind; a field added to bind needs a matching line here, or the
    // fragment keeps a view after unbind.
    target.tv_title = null;
    target.tvTemperature = null;
    target.ivTitleRight = null;
    target.rlHeadLayout = null;
    target.tvTitleLeft = null;
    target.ivTitleLeft = null;
    target.tvHumidity = null;
    target.vTmpHum = null;
    target.tb = null;
    target.vp = null;
    target.clBg = null;
    target.appBar = null;
    target.ivScrollToTop = null;
  }
}
