/*
 * Binds four views from the activity's layout into the activity's fields and sends clicks on the
 * confirm text to onViewClicked. unbind clears the same four fields again.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.ballbeat.AVLoadingIndicatorView;

public class ConnectedNetActivity$$ViewBinder<T extends ConnectedNetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is missing. castView
   * then assigns the view to the field, which the matching TextView or indicator type receives.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = finder.castView(view, R.id.avi, "field 'avi'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    // The debouncing listener collapses rapid repeated taps, so onViewClicked does not run several
    // times in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulling the fields releases the view references, so nothing held after unbinding can still
   * reach the old views.
   */
  @Override public void unbind(T target) {
    target.avi = null;
    target.tvTip = null;
    target.tvTitle = null;
    target.tvConfirm = null;
  }
}
