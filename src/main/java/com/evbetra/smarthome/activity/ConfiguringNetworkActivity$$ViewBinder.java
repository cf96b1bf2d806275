/*
 * Binds ConfiguringNetworkActivity. tv_tip and tv_title go into the target's fields, and debounced
 * tv_confirm clicks call onViewClicked. tv_confirm is not kept in a field, so unbind clears only
 * the two text views.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class ConfiguringNetworkActivity$$ViewBinder<T extends ConfiguringNetworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTip = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'"));
    target.tvTitle = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTip = null;
    target.tvTitle = null;
  }
}
