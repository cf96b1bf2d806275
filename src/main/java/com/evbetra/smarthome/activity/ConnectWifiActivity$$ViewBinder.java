/*
 * Binds ConnectWifiActivity's password field, Wi-Fi name label, clear-password icon and title into
 * the target. Both iv_delete_password and tv_confirm get debounced listeners that call
 * onViewClicked with the clicked view, so the activity tells them apart by id. unbind clears the
 * four stored fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class ConnectWifiActivity$$ViewBinder<T extends ConnectWifiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etWifiPassword = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_wifi_password, "field 'etWifiPassword'"), R.id.et_wifi_password, "field 'etWifiPassword'"));
    target.tvWifiName = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wifi_name, "field 'tvWifiName'"), R.id.tv_wifi_name, "field 'tvWifiName'"));
    View view;
    // The clear-password view is both stored as ivDeletePassword and used as a click source. The
    // description string names both uses.
    view = (View) finder.findRequiredView(source, R.id.iv_delete_password, "field 'ivDeletePassword' and method 'onViewClicked'");
    target.ivDeletePassword = (ImageView) finder.castView(view, R.id.iv_delete_password, "field 'ivDeletePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    // The same local is reused for tv_confirm, which is only a click source and is never stored.
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etWifiPassword = null;
    target.tvWifiName = null;
    target.ivDeletePassword = null;
    target.tvTitle = null;
  }
}
