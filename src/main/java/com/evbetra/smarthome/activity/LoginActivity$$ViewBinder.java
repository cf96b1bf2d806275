/*
 * Binds LoginActivity's login-screen views and click handlers to the activity's fields, using the
 * ButterKnife ViewBinder contract. bind resolves each view by resource id from the source through
 * the Finder, casts it into the matching field, and gives clickable views a debounced listener.
 * Every listener forwards to the single target.onViewClicked, which branches on the clicked view's
 * id. unbind only nulls the fields that bind assigned, so it must be called after bind and before
 * the target is reused.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class LoginActivity$$ViewBinder<T extends com.evbetra.smarthome.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and its description string is what such
    // a failure reports, so each id here must exist in whatever layout the target inflates.
    view = finder.findRequiredView(source, R.id.fuwuqi, "field 'fuwuqi'");
    target.fuwuqi = finder.castView(view, R.id.fuwuqi, "field 'fuwuqi'");
    view = finder.findRequiredView(source, R.id.etv_phone, "field 'etv_phone'");
    target.etv_phone = finder.castView(view, R.id.etv_phone, "field 'etv_phone'");
    view = finder.findRequiredView(source, R.id.etv_password, "field 'etv_password'");
    target.etv_password = finder.castView(view, R.id.etv_password, "field 'etv_password'");
    // One lookup serves both the field and the click handler, so the description names both;
    // castView then checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_delete_phone, "field 'ivDeletePhone' and method 'onViewClicked'");
    target.ivDeletePhone = finder.castView(view, R.id.iv_delete_phone, "field 'ivDeletePhone'");
    // DebouncingOnClickListener drops a click that follows another too closely, which keeps a
    // quick double tap from firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete_password, "field 'ivDeletePassword' and method 'onViewClicked'");
    target.ivDeletePassword = finder.castView(view, R.id.iv_delete_password, "field 'ivDeletePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vCode, vPsw and vCodeDividerVertical are plain View fields, so the found view is stored
    // directly with no cast.
    view = finder.findRequiredView(source, R.id.v_code, "field 'vCode'");
    target.vCode = view;
    view = finder.findRequiredView(source, R.id.v_psw, "field 'vPsw'");
    target.vPsw = view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v_code_divider_vertical, "field 'vCodeDividerVertical'");
    target.vCodeDividerVertical = view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_password, "field 'tvFindPassword' and method 'onViewClicked'");
    target.tvFindPassword = finder.castView(view, R.id.tv_find_password, "field 'tvFindPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ids from here on get a click listener only; no field holds these views, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.yes, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_code, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_psw, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the twelve fields that bind assigned; the click listeners stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
    target.fuwuqi = null;
    target.etv_phone = null;
    target.etv_password = null;
    target.ivDeletePhone = null;
    target.ivDeletePassword = null;
    target.vCode = null;
    target.vPsw = null;
    target.btnLogin = null;
    target.vCodeDividerVertical = null;
    target.tvCode = null;
    target.tvFindPassword = null;
    target.tvRegister = null;
  }
}
