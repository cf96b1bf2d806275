/*
 * Fills ModifyPswActivity's three password fields and its title from the inflated view, and routes
 * taps on the confirm view to onViewClicked, which reads those fields. unbind nulls the four
 * fields so the activity no longer holds the views.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class ModifyPswActivity$$ViewBinder<T extends ModifyPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a layout change must keep each of these ids.
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.et_user_password, "field 'etUserPassword'");
    target.etUserPassword = finder.castView(view, R.id.et_user_password, "field 'etUserPassword'");
    view = finder.findRequiredView(source, R.id.et_user_password_again, "field 'etUserPasswordAgain'");
    target.etUserPasswordAgain = finder.castView(view, R.id.et_user_password_again, "field 'etUserPasswordAgain'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    // tv_confirm only gets a listener and has no field, which is why unbind has nothing to clear
    // for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etOldPassword = null;
    target.etUserPassword = null;
    target.etUserPasswordAgain = null;
    target.tvTitle = null;
  }
}
