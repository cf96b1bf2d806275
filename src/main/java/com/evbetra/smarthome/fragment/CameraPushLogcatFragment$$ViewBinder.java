/*
 * ButterKnife binder that fills CameraPushLogcatFragment's list and swipe-refresh fields from the
 * inflated view by id, and nulls them again on unbind.
 */
package com.evbetra.smarthome.fragment;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class CameraPushLogcatFragment$$ViewBinder<T extends com.evbetra.smarthome.fragment.CameraPushLogcatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the given field description if the id is absent from the layout.
    target.rvRv = finder.castView(finder.findRequiredView(source, R.id.rv_rv, "field 'rvRv'"), R.id.rv_rv, "field 'rvRv'");
    target.swipe = finder.castView(finder.findRequiredView(source, R.id.swipe, "field 'swipe'"), R.id.swipe, "field 'swipe'");
  }

  @Override
  public void unbind(T target) {
    target.rvRv = null;
    target.swipe = null;
  }
}
