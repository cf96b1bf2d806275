/*
 * Connects SceneFragment's list, progress bar and swipe-refresh fields to the views with matching
 * ids in the inflated layout, and clears those fields again on unbind.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class SceneFragment$$ViewBinder<T extends SceneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and castView fails when the view
    // has another type; in both cases the quoted field name labels the failure.
    view = finder.findRequiredView(source, R.id.rv_rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv_rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old views.
    target.rv = null;
    target.progressBar = null;
    target.swipe = null;
  }
}
