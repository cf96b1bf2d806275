/*
 * Looks up each required view of a NotifyFragment layout by id, casts it into the matching target
 * field, and hooks the select-all checkbox and the two text actions to target.onViewClicked.
 * unbind later drops the field references.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class NotifyFragment$$ViewBinder<T extends NotifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // source, so the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_sel_num, "field 'tvSelNum'");
    target.tvSelNum = finder.castView(view, R.id.tv_sel_num, "field 'tvSelNum'");
    view = finder.findRequiredView(source, R.id.rl_delete_mes, "field 'rlDeleteMes'");
    target.rlDeleteMes = finder.castView(view, R.id.rl_delete_mes, "field 'rlDeleteMes'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
    target.cbAll = finder.castView(view, R.id.cb_all, "field 'cbAll'");
    // The debouncing listener ignores clicks that follow one another too quickly. It passes the
    // clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty_data, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.tb = null;
    target.vp = null;
    target.tvSelNum = null;
    target.rlDeleteMes = null;
    target.cbAll = null;
  }
}
