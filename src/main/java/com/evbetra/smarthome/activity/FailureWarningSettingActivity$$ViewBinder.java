package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class FailureWarningSettingActivity$$ViewBinder<T extends com.evbetra.smarthome.activity.FailureWarningSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required. A layout without rv or tv_title throws when bound.
    view = finder.findRequiredView(source, R.id.rv, "field 'rvRv'");
    target.rvRv = finder.castView(view, R.id.rv, "field 'rvRv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.rvRv = null;
    target.tvTitle = null;
  }
}
