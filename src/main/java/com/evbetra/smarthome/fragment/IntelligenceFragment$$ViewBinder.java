/*
 * Wires IntelligenceFragment's add button, tab bar and pager to its layout by id with ButterKnife,
 * failing if any of them is missing. The add button's clicks are routed to the fragment's OnClick.
 * unbind clears the three view fields but leaves the click listener on the button.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.evbetra.smarthome.R;

public class IntelligenceFragment$$ViewBinder<T extends IntelligenceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_device_add, "field 'ivDeviceAdd' and method 'OnClick'");
    target.ivDeviceAdd = finder.castView(view, R.id.iv_device_add, "field 'ivDeviceAdd'");
    // A debouncing listener drops rapid repeat clicks, so quick taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    target.ivDeviceAdd = null;
    target.tb = null;
    target.vp = null;
  }
}
