/*
 * Binds MatchInfraredActivity's views after its layout is inflated. bind looks up each required
 * view by id, casts it into the matching target field, and wires the confirm view to the
 * activity's onViewClicked. unbind clears those fields again.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class MatchInfraredActivity$$ViewBinder<T extends MatchInfraredActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_control, "field 'ivControl'");
    target.ivControl = finder.castView(view, R.id.iv_control, "field 'ivControl'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat taps, so one press sends one match request. The
    // listener is not removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivControl = null;
    target.tvTips = null;
  }
}
