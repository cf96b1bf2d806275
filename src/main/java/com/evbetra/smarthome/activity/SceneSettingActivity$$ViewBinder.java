/*
 * Binds the five view fields of a SceneSettingActivity to views found by resource id, and clears
 * them again. bind looks up each required view through the Finder, casts it to the field's type
 * and stores it on the target. The save-title view also gets a debouncing click listener that
 * forwards to onViewClicked. unbind nulls the same five fields so the activity stops holding its
 * views.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class SceneSettingActivity$$ViewBinder<T extends SceneSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the click method, so a missing tv_title_record view
    // is reported against both when findRequiredView fails.
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_home, "field 'rvHome'");
    target.rvHome = finder.castView(view, R.id.rv_home, "field 'rvHome'");
    view = finder.findRequiredView(source, R.id.rv_device, "field 'rvDevice'");
    target.rvDevice = finder.castView(view, R.id.rv_device, "field 'rvDevice'");
    view = finder.findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'");
    target.rlHeadLayout = finder.castView(view, R.id.rl_head_layout, "field 'rlHeadLayout'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitleRecord = null;
    target.rvHome = null;
    target.rvDevice = null;
    target.rlHeadLayout = null;
  }
}
