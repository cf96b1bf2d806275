/*
 * ButterKnife binder that finds the three TextViews of AboutUsActivity by id in the source view
 * and stores them in its package-visible fields. findRequiredView fails with the given field
 * description when an id is missing from the inflated layout. unbind sets the same three fields
 * back to null.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by castView, which casts the found view to the field's TextView
    // type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_disclaimer, "field 'tvDisclaimer'");
    target.tvDisclaimer = finder.castView(view, R.id.tv_disclaimer, "field 'tvDisclaimer'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvVersion = null;
    target.tvDisclaimer = null;
  }
}
