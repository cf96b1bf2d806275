/*
 * Binds the title, grid and save-text views of AddDeviceListActivity by id. The grid field rvScene
 * is taken from R.id.rv. The save text also gets a debounced click that calls onViewClicked with
 * no arguments. unbind nulls the three fields and does not remove that listener.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class AddDeviceListActivity$$ViewBinder<T extends AddDeviceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rvScene'");
    target.rvScene = finder.castView(view, R.id.rv, "field 'rvScene'");
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rvScene = null;
    target.tvTitleRecord = null;
  }
}
