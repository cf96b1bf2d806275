/*
 * Binds ControlLanternActivity's widget fields to views in its layout and sends clicks on four of
 * those views to the activity's one onViewClicked(View) handler. bind must run after the layout is
 * set and before the activity uses any field. unbind sets every field that bind filled back to
 * null, but it leaves the click listeners on the views.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.colorpicker.ColorPicker;

public class ControlLanternActivity$$ViewBinder<T extends ControlLanternActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field or method that needs each view. findRequiredView puts
   * them in its error when the id is not in the layout, and castView puts them in its error when
   * the view is not the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The switch view is looked up once and kept in view, so the same instance fills the field and
    // gets the click listener.
    view = finder.findRequiredView(source, R.id.cb_switch, "field 'cbSwitch' and method 'onViewClicked'");
    target.cbSwitch = (CheckBox) finder.castView(view, R.id.cb_switch, "field 'cbSwitch'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled. The clicked view is passed on so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbBrightness = (SeekBar) finder.castView(finder.findRequiredView(source, R.id.sb_brightness, "field 'sbBrightness'"), R.id.sb_brightness, "field 'sbBrightness'");
    target.sbSaturation = (SeekBar) finder.castView(finder.findRequiredView(source, R.id.sb_saturation, "field 'sbSaturation'"), R.id.sb_saturation, "field 'sbSaturation'");
    target.colorPicker = (ColorPicker) finder.castView(finder.findRequiredView(source, R.id.color_picker, "field 'colorPicker'"), R.id.color_picker, "field 'colorPicker'");
    target.tvBrightness = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_brightness, "field 'tvBrightness'"), R.id.tv_brightness, "field 'tvBrightness'");
    // view is reused for the saturation label, which also sends its clicks to the shared handler.
    view = finder.findRequiredView(source, R.id.tv_saturation, "field 'tvSaturation' and method 'onViewClicked'");
    target.tvSaturation = (TextView) finder.castView(view, R.id.tv_saturation, "field 'tvSaturation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSaturation1 = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_saturation1, "field 'tvSaturation1'"), R.id.tv_saturation1, "field 'tvSaturation1'");
    target.sbColorTemperature = (SeekBar) finder.castView(finder.findRequiredView(source, R.id.sb_color_temperature, "field 'sbColorTemperature'"), R.id.sb_color_temperature, "field 'sbColorTemperature'");
    target.tvColorTemperature = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_color_temperature, "field 'tvColorTemperature'"), R.id.tv_color_temperature, "field 'tvColorTemperature'");
    // Clicks on the confirm label reach the handler branch that flips the label text and sends a
    // type 5 command.
    view = finder.findRequiredView(source, R.id.tv_color_confirm, "field 'tvColorConfirm' and method 'onViewClicked'");
    target.tvColorConfirm = (TextView) finder.castView(view, R.id.tv_color_confirm, "field 'tvColorConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header layout is bound so initEvent can recolour it. The record title view right after
    // it gets only a click listener and no field, so unbind has nothing to clear for it.
    target.rlHeadLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'"), R.id.rl_head_layout, "field 'rlHeadLayout'");
    ((View)finder.findRequiredView(source, R.id.tv_title_record, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * After this the activity must not touch these widgets until bind runs again.
   */
  @Override public void unbind(T target) {
    target.cbSwitch = null;
    target.sbBrightness = null;
    target.sbSaturation = null;
    target.colorPicker = null;
    target.tvBrightness = null;
    target.tvSaturation = null;
    target.tvSaturation1 = null;
    target.sbColorTemperature = null;
    target.tvColorTemperature = null;
    target.tvColorConfirm = null;
    target.rlHeadLayout = null;
  }
}
