/*
 * Fills the fields of a ControlActivity with views looked up by resource id and wires up click
 * handling for them through ButterKnife. bind looks each view up in source through the finder,
 * which throws with the given description if an id is absent from the layout. It then casts the
 * view to the field's type and assigns it. Eight of the views also get a debounced click listener,
 * and each one forwards to the activity's single onViewClicked, which branches on the view id.
 * unbind sets every bound field back to null, so the activity must not touch these views after it
 * runs.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

/**
 * The generic bound lets one binder serve ControlActivity and any subclass of it. Every field it
 * writes has to be non-private, because this separate class in the same package assigns them
 * directly.
 */
public class ControlActivity$$ViewBinder<T extends com.evbetra.smarthome.activity.ControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each findRequiredView overwrites it before the
    // next cast or listener attach. This keeps each listener on the view found just before it, so
    // inserting a binding between a lookup and its listener would attach the listener to the wrong
    // view.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The description names both a field and a method because this view is bound to a field and
    // also to a click handler. The text only appears in the error raised when the id is missing
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tv_title_record' and method 'onViewClicked'");
    target.tv_title_record = finder.castView(view, R.id.tv_title_record, "field 'tv_title_record'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, so a quick double tap sends one command instead of two. Every clickable view
    // here ends up in the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_control, "field 'iv_control'");
    target.iv_control = finder.castView(view, R.id.iv_control, "field 'iv_control'");
    view = finder.findRequiredView(source, R.id.tb_control_switch, "field 'tb_control_switch' and method 'onViewClicked'");
    target.tb_control_switch = finder.castView(view, R.id.tb_control_switch, "field 'tb_control_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, field names and ids can differ, as with rvDevice and rv_device. The id decides
    // which view is found, and the field name only decides where it is stored.
    view = finder.findRequiredView(source, R.id.rv_device, "field 'rvDevice'");
    target.rvDevice = finder.castView(view, R.id.rv_device, "field 'rvDevice'");
    view = finder.findRequiredView(source, R.id.horizontalBattery, "field 'horizontalBattery'");
    target.horizontalBattery = finder.castView(view, R.id.horizontalBattery, "field 'horizontalBattery'");
    view = finder.findRequiredView(source, R.id.tv_state_title, "field 'tvStateTitle'");
    target.tvStateTitle = finder.castView(view, R.id.tv_state_title, "field 'tvStateTitle'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onViewClicked'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v, v2, v3 and v4 are kept as plain View, so no cast is needed and any view type in the
    // layout fits these fields.
    view = finder.findRequiredView(source, R.id.v, "field 'v'");
    target.v = view;
    view = finder.findRequiredView(source, R.id.tv_release_state_title, "field 'tvReleaseStateTitle'");
    target.tvReleaseStateTitle = finder.castView(view, R.id.tv_release_state_title, "field 'tvReleaseStateTitle'");
    view = finder.findRequiredView(source, R.id.tv_release_state, "field 'tvReleaseState'");
    target.tvReleaseState = finder.castView(view, R.id.tv_release_state, "field 'tvReleaseState'");
    view = finder.findRequiredView(source, R.id.tv_horizontalBattery, "field 'tvHorizontalBattery'");
    target.tvHorizontalBattery = finder.castView(view, R.id.tv_horizontalBattery, "field 'tvHorizontalBattery'");
    view = finder.findRequiredView(source, R.id.v3, "field 'v3'");
    target.v3 = view;
    view = finder.findRequiredView(source, R.id.tv_release_state_title3, "field 'tvReleaseStateTitle3'");
    target.tvReleaseStateTitle3 = finder.castView(view, R.id.tv_release_state_title3, "field 'tvReleaseStateTitle3'");
    view = finder.findRequiredView(source, R.id.tv_release_state3, "field 'tvReleaseState3' and method 'onViewClicked'");
    target.tvReleaseState3 = finder.castView(view, R.id.tv_release_state3, "field 'tvReleaseState3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v4, "field 'v4'");
    target.v4 = view;
    view = finder.findRequiredView(source, R.id.tv_release_state_title4, "field 'tvReleaseStateTitle4'");
    target.tvReleaseStateTitle4 = finder.castView(view, R.id.tv_release_state_title4, "field 'tvReleaseStateTitle4'");
    view = finder.findRequiredView(source, R.id.sb_enable, "field 'sbEnable'");
    target.sbEnable = finder.castView(view, R.id.sb_enable, "field 'sbEnable'");
    view = finder.findRequiredView(source, R.id.tv_release_state4, "field 'tvReleaseState4' and method 'onViewClicked'");
    target.tvReleaseState4 = finder.castView(view, R.id.tv_release_state4, "field 'tvReleaseState4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_push, "field 'tvPush'");
    target.tvPush = finder.castView(view, R.id.tv_push, "field 'tvPush'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.sb, "field 'sb'");
    target.sb = finder.castView(view, R.id.sb, "field 'sb'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reduction, "field 'tvReduction' and method 'onViewClicked'");
    target.tvReduction = finder.castView(view, R.id.tv_reduction, "field 'tvReduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field cl is filled from the cl_seek id, so renaming either side means editing this
    // binding and its counterpart in unbind.
    view = finder.findRequiredView(source, R.id.cl_seek, "field 'cl'");
    target.cl = finder.castView(view, R.id.cl_seek, "field 'cl'");
    view = finder.findRequiredView(source, R.id.cb_switch, "field 'cbSwitch' and method 'onViewClicked'");
    target.cbSwitch = finder.castView(view, R.id.cb_switch, "field 'cbSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_id_nature_light_dim1, "field 'flIdNatureLightDim1'");
    target.flIdNatureLightDim1 = finder.castView(view, R.id.fl_id_nature_light_dim1, "field 'flIdNatureLightDim1'");
    view = finder.findRequiredView(source, R.id.fl_switch, "field 'flSwitch'");
    target.flSwitch = finder.castView(view, R.id.fl_switch, "field 'flSwitch'");
    view = finder.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v2 = view;
    view = finder.findRequiredView(source, R.id.rl_sensor, "field 'rlSensor'");
    target.rlSensor = finder.castView(view, R.id.rl_sensor, "field 'rlSensor'");
    view = finder.findRequiredView(source, R.id.fl_pic, "field 'flPic'");
    target.flPic = finder.castView(view, R.id.fl_pic, "field 'flPic'");
    view = finder.findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'");
    target.rlHeadLayout = finder.castView(view, R.id.rl_head_layout, "field 'rlHeadLayout'");
  }

  /**
   * Clears only the fields, in the same order bind filled them. Click listeners already attached
   * to the views stay on them.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_title_record = null;
    target.iv_control = null;
    target.tb_control_switch = null;
    target.rvDevice = null;
    target.horizontalBattery = null;
    target.tvStateTitle = null;
    target.tvState = null;
    target.v = null;
    target.tvReleaseStateTitle = null;
    target.tvReleaseState = null;
    target.tvHorizontalBattery = null;
    target.v3 = null;
    target.tvReleaseStateTitle3 = null;
    target.tvReleaseState3 = null;
    target.v4 = null;
    target.tvReleaseStateTitle4 = null;
    target.sbEnable = null;
    target.tvReleaseState4 = null;
    target.tvPush = null;
    target.tvContent = null;
    target.sb = null;
    target.tvAdd = null;
    target.tvReduction = null;
    target.cl = null;
    target.cbSwitch = null;
    target.flIdNatureLightDim1 = null;
    target.flSwitch = null;
    target.v2 = null;
    target.rlSensor = null;
    target.flPic = null;
    target.rlHeadLayout = null;
  }
}
