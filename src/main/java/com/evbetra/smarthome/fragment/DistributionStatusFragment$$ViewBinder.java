/*
 * Wires a DistributionStatusFragment to its layout with ButterKnife: bind looks up the recycler
 * and the swipe layout by id, fails if either is missing, and casts each into the matching
 * fragment field.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class DistributionStatusFragment$$ViewBinder<T extends DistributionStatusFragment> implements ButterKnife.ViewBinder<T> {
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
    // Clearing both fields means the fragment holds no view references after unbind.
    target.rvRv = null;
    target.swipe = null;
  }
}
