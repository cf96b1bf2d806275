/*
 * Connects the power reporting cycle screen to its layout. bind fills the title, spinner and cycle
 * text fields from the source and makes confirm clicks call onClick, with rapid repeats filtered
 * out. unbind clears those three fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class PowerReportingCycleSetActivity$$ViewBinder<T extends PowerReportingCycleSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.spin, "field 'spin'");
    target.spin = finder.castView(view, R.id.spin, "field 'spin'");
    view = finder.findRequiredView(source, R.id.tv_power_reporting_cycle, "field 'tvPowerReportingCycle'");
    target.tvPowerReportingCycle = finder.castView(view, R.id.tv_power_reporting_cycle, "field 'tvPowerReportingCycle'");
    // The confirm view feeds only the click handler and is stored in no field, so unbind leaves it
    // alone.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.spin = null;
    target.tvPowerReportingCycle = null;
  }
}
