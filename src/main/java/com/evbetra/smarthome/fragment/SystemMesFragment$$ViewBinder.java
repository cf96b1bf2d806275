/*
 * Binds SystemMesFragment's list and swipe-refresh fields to the views with ids rv_rv and swipe,
 * failing with the quoted field name if either is missing or of the wrong type.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class SystemMesFragment$$ViewBinder<T extends SystemMesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_rv, "field 'rvRv'");
    target.rvRv = (RecyclerView) finder.castView(view, R.id.rv_rv, "field 'rvRv'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields on unbind keeps the fragment from holding the old views.
    target.rvRv = null;
    target.swipe = null;
  }
}
