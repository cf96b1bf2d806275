/*
 * Connects the detail screen's title text, tab bar and pager to the activity's fields by resource
 * id, and clears all three again on unbind.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class DistributionDevDetailActivity$$ViewBinder<T extends com.evbetra.smarthome.activity.DistributionDevDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so the
    // layout must contain all three views.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tb = null;
    target.vp = null;
  }
}
