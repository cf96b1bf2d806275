/*
 * Connects the nine views of WifiConfigSetup2Activity, from the title bar through the SSID and
 * password fields to the done button. The back icon, the password-visibility icon and the done
 * button all go to one onViewClicked handler. unbind clears every field that bind set.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class WifiConfigSetup2Activity$$ViewBinder<T extends WifiConfigSetup2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both stored in ivTitleLeft and given a click listener, so one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord'");
    target.tvTitleRecord = finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'");
    target.rlHeadLayout = finder.castView(view, R.id.rl_head_layout, "field 'rlHeadLayout'");
    // castView casts to the field's declared type: TextView for wifiSsidEt and EditText for
    // wifiPwdEt. A layout view of another type makes the bind fail.
    view = finder.findRequiredView(source, R.id.wifi_ssid_et, "field 'wifiSsidEt'");
    target.wifiSsidEt = finder.castView(view, R.id.wifi_ssid_et, "field 'wifiSsidEt'");
    view = finder.findRequiredView(source, R.id.wifi_pwd_et, "field 'wifiPwdEt'");
    target.wifiPwdEt = finder.castView(view, R.id.wifi_pwd_et, "field 'wifiPwdEt'");
    view = finder.findRequiredView(source, R.id.see_pwd_iv, "field 'seePwdIv' and method 'onViewClicked'");
    target.seePwdIv = finder.castView(view, R.id.see_pwd_iv, "field 'seePwdIv'");
    // Debounced, so a quick double tap on the visibility icon toggles the password once, not
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.done_btn, "field 'doneBtn' and method 'onViewClicked'");
    target.doneBtn = finder.castView(view, R.id.done_btn, "field 'doneBtn'");
    // Debouncing also keeps a double tap on done from starting WifiConfigSetup3Activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The click listeners stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.tvTitleRecord = null;
    target.ivTitleRight = null;
    target.rlHeadLayout = null;
    target.wifiSsidEt = null;
    target.wifiPwdEt = null;
    target.seePwdIv = null;
    target.doneBtn = null;
  }
}
