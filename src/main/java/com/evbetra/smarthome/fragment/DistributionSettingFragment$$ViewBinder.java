/*
 * Binds the two views of DistributionSettingFragment: bind looks up the required rv_rv and swipe
 * views in source, casts them and stores them in the fragment's rvRv and swipe fields.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class DistributionSettingFragment$$ViewBinder<T extends com.evbetra.smarthome.fragment.DistributionSettingFragment> implements ButterKnife.ViewBinder<T> {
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
    // Clearing both fields drops the fragment's references to the unbound views.
    target.rvRv = null;
    target.swipe = null;
  }
}
