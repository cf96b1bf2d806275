/*
 * Looks up the curtain screen's views in a source and stores six of them in the target activity's
 * fields. It routes clicks on the three mode buttons and the title record view to the target's
 * onViewClicked. bind must run before the activity reads those fields, and unbind clears them
 * again.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class ControlCurtainActivity$$ViewBinder<T extends ControlCurtainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so a layout without this id fails with a
    // message that says which binding needed it.
    view = finder.findRequiredView(source, R.id.rb_fully_open, "field 'rbFullyOpen' and method 'onViewClicked'");
    target.rbFullyOpen = finder.castView(view, R.id.rb_fully_open, "field 'rbFullyOpen'");
    // Each click listener is debouncing, so rapid repeat taps on one button are suppressed rather
    // than each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_fully_close, "field 'rbFullyClose' and method 'onViewClicked'");
    target.rbFullyClose = finder.castView(view, R.id.rb_fully_close, "field 'rbFullyClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_automatic_mode, "field 'rbAutomaticMode' and method 'onViewClicked'");
    target.rbAutomaticMode = finder.castView(view, R.id.rb_automatic_mode, "field 'rbAutomaticMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sb, "field 'sb'");
    target.sb = finder.castView(view, R.id.sb, "field 'sb'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'");
    target.rlHeadLayout = finder.castView(view, R.id.rl_head_layout, "field 'rlHeadLayout'");
    // The title record view only gets a click listener and is never stored, so unbind has no field
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_title_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the stored fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rbFullyOpen = null;
    target.rbFullyClose = null;
    target.rbAutomaticMode = null;
    target.sb = null;
    target.rg = null;
    target.rlHeadLayout = null;
  }
}
