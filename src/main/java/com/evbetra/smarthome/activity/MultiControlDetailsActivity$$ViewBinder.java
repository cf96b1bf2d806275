/*
 * Attaches the click handler of the light-group details screen to six of its views, after the
 * parent binder has done its own binding. Every view goes to the activity's single onViewClicked,
 * which branches on the view id. Each view is looked up as required, so a layout without one of
 * these ids fails at bind time instead of leaving a handler unattached. Clicks pass through
 * ButterKnife's debouncing listener, so a second click that arrives before the first has been
 * handled is ignored.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class MultiControlDetailsActivity$$ViewBinder<T extends MultiControlDetailsActivity> extends TaskDetailsBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so anything it declares for the shared task-details layout is
    // bound before these listeners are added.
    super.bind(finder, target, source);
    View view;
    // The quoted text is used only in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_delete_word, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_conditions, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_condition, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_task, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_task, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * No fields are assigned here, so unbinding only defers to the parent.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);
  }
}
