/*
 * Binds CaptureActivity's views. It looks up rv, tv_title, tv_empty and tv_title_record in the
 * source, casts each into the matching field on the target, and routes debounced clicks on
 * tv_title_record to onViewClicked. unbind nulls the same four fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class CaptureActivity$$ViewBinder<T extends CaptureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rv = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'"));
    target.tvTitle = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    target.tvEmpty = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'"));
    View view;
    // tv_title_record is looked up once and used twice: it is stored in tvTitleRecord and it gets
    // the click listener. The description string names both uses, so the error for a missing view
    // reports both.
    view = (View) finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = (TextView) finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here. The listener stays on the view and still holds target.
    target.rv = null;
    target.tvTitle = null;
    target.tvEmpty = null;
    target.tvTitleRecord = null;
  }
}
