/*
 * Binds the seven view fields of the fault-protection settings screen from its layout, and clears
 * them again on unbind. Each id is looked up with findRequiredView, which fails using the quoted
 * description if the view is absent, and is then cast to the field's type. The activity's setup
 * code reads these fields, so they stay null until bind has run.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.SwitchButton;

public class FaultProtectionSettingsActivity$$ViewBinder<T extends FaultProtectionSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in any failure message, so it must stay in step with
    // the field it guards.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = (TextView) finder.castView(view, R.id.tv_value, "field 'tvValue'");
    view = finder.findRequiredView(source, R.id.sb, "field 'sb'");
    target.sb = (SwitchButton) finder.castView(view, R.id.sb, "field 'sb'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = (TextView) finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_value1, "field 'tvValue1'");
    target.tvValue1 = (TextView) finder.castView(view, R.id.tv_value1, "field 'tvValue1'");
    view = finder.findRequiredView(source, R.id.sb1, "field 'sb1'");
    target.sb1 = (SwitchButton) finder.castView(view, R.id.sb1, "field 'sb1'");
    view = finder.findRequiredView(source, R.id.rv_rv, "field 'rvRv'");
    target.rvRv = (RecyclerView) finder.castView(view, R.id.rv_rv, "field 'rvRv'");
  }

  /**
   * Only the field references are dropped, so the activity stops holding the views; the views
   * themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvValue = null;
    target.sb = null;
    target.tvTitle1 = null;
    target.tvValue1 = null;
    target.sb1 = null;
    target.rvRv = null;
  }
}
