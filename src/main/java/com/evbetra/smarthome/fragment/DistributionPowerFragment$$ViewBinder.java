/*
 * Connects DistributionPowerFragment's view fields to the views of its layout and sends clicks on
 * the year and month radio buttons to its onClick. bind looks up each id in the source view, casts
 * it to the type of the field and stores it on the target. unbind clears the same six fields, so
 * the fragment holds no views afterwards.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.MyBarChart;

public class DistributionPowerFragment$$ViewBinder<T extends DistributionPowerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so renaming a layout id breaks binding here.
    view = finder.findRequiredView(source, R.id.chart1, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart1, "field 'chart'");
    view = finder.findRequiredView(source, R.id.rb_year, "field 'rbYear' and method 'onClick'");
    target.rbYear = finder.castView(view, R.id.rb_year, "field 'rbYear'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_month, "field 'rbMonth' and method 'onClick'");
    target.rbMonth = finder.castView(view, R.id.rb_month, "field 'rbMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.tv_title_explain, "field 'tvTitleExplain'");
    target.tvTitleExplain = finder.castView(view, R.id.tv_title_explain, "field 'tvTitleExplain'");
    view = finder.findRequiredView(source, R.id.tv_total_Ele, "field 'tvTotalEle'");
    target.tvTotalEle = finder.castView(view, R.id.tv_total_Ele, "field 'tvTotalEle'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the click listeners stay attached to the views.
    target.chart = null;
    target.rbYear = null;
    target.rbMonth = null;
    target.rg = null;
    target.tvTitleExplain = null;
    target.tvTotalEle = null;
  }
}
