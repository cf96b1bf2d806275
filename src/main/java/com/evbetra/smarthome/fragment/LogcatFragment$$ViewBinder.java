/*
 * Wires LogcatFragment's recycler and swipe layout to its layout by id with ButterKnife, failing
 * if either is missing, and clears both fields on unbind.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class LogcatFragment$$ViewBinder<T extends LogcatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses the same ids as the DistributionStatusFragment binder, since both fragments inflate the
    // shared recycler layout.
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
