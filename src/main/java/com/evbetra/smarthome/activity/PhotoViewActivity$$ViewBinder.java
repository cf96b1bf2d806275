/*
 * Connects the photo pager screen to its layout. bind looks up the pager and title views in the
 * source and stores them in the target, and unbind sets both fields back to null.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.vp = null;
    target.tvTitle = null;
  }
}
