/*
 * Connects a WarningMesFragment to its layout. bind looks up the list and the swipe-refresh
 * container by id and stores them in rvRv and swipe, and fails if either is missing. unbind clears
 * both fields so the fragment stops holding those views.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class WarningMesFragment$$ViewBinder<T extends WarningMesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_rv, "field 'rvRv'");
    target.rvRv = finder.castView(view, R.id.rv_rv, "field 'rvRv'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
  }

  @Override
  public void unbind(T target) {
    target.rvRv = null;
    target.swipe = null;
  }
}
