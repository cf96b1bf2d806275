/*
 * Connects the activity's layout to its fields and click handler: bind looks up five required
 * views in the given source, casts each to its field type and stores it on the target. It also
 * attaches a click listener to the confirm view that calls the target's onClick. unbind clears
 * those same five fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.TempControlView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TemValueConnerActivity$$ViewBinder<T extends com.evbetra.smarthome.activity.TemValueConnerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * during binding instead of leaving a null field to crash later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tempControl = (TempControlView) finder.castView((View) finder.findRequiredView(source, R.id.temp_control,
        "field 'tempControl'"), R.id.temp_control, "field 'tempControl'");
    target.tvMin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_min, "field 'tvMin'"),
        R.id.tv_min, "field 'tvMin'");
    target.tvMax = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_max, "field 'tvMax'"),
        R.id.tv_max, "field 'tvMax'");
    target.seekBar = (DiscreteSeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seek_bar,
        "field 'seekBar'"), R.id.seek_bar, "field 'seekBar'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
        R.id.tv_title, "field 'tvTitle'");
    ((View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          // The debouncing listener drops clicks that follow quickly after one already handled, so
          // fast repeated taps on confirm do not fire onClick, and the network request, more than
          // once.
          @Override
          public void doClick(View p0) {
            target.onClick();
          }
        });
  }

  /**
   * Only the view fields are cleared; the listener set on the confirm view is not removed here.
   */
  @Override public void unbind(T target) {
    target.tempControl = null;
    target.tvMin = null;
    target.tvMax = null;
    target.seekBar = null;
    target.tvTitle = null;
  }
}
