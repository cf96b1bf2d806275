/*
 * Hooks the back icon and the title-bar record text of ActivityCommon to its onViewClicked. It
 * passes the tapped view so the switch there can tell the two apart. DebouncingOnClickListener
 * ignores rapid repeat taps. No fields are bound, so unbind has nothing to clear.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class ActivityCommon$$ViewBinder<T extends ActivityCommon> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
