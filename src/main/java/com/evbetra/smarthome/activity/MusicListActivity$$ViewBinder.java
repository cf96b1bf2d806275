/*
 * Binds the music list screen's list, refresh layout, title and title-bar action to the activity
 * fields. The action view is also wired to the no-argument onViewClicked. Lookups are required, so
 * a missing id fails at bind time, and unbind nulls all four fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class MusicListActivity$$ViewBinder<T extends MusicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
    target.swipe = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe, "field 'swipe'"), R.id.swipe, "field 'swipe'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // A single lookup serves both the tvTitleRecord field and its click listener.
    view = (View) finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = (TextView) finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, which posts the current selection and closes.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.swipe = null;
    target.tvTitle = null;
    target.tvTitleRecord = null;
  }
}
