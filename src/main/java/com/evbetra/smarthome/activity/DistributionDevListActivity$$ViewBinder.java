/*
 * Binds the sub-device list screen's views to the activity's package-private fields and routes
 * clicks on the title-bar record view to the activity's onClick. unbind releases the same fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class DistributionDevListActivity$$ViewBinder<T extends com.evbetra.smarthome.activity.DistributionDevListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source. The quoted text names the
    // field in that error. castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onClick'");
    target.tvTitleRecord = finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start the settings screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_connect_status, "field 'tvConnectStatus'");
    target.tvConnectStatus = finder.castView(view, R.id.tv_connect_status, "field 'tvConnectStatus'");
    view = finder.findRequiredView(source, R.id.tv_total_power, "field 'tvTotalPower'");
    target.tvTotalPower = finder.castView(view, R.id.tv_total_power, "field 'tvTotalPower'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same five fields that bind set, so the activity keeps no view references after
    // unbinding.
    target.tvTitle = null;
    target.tvTitleRecord = null;
    target.tvConnectStatus = null;
    target.tvTotalPower = null;
    target.rv = null;
  }
}
