/*
 * Connects the views of the infrared control layout to ControlInfraredActivity's fields and routes
 * their clicks into it. bind looks up each id in source, casts it into the matching field and, for
 * clickable ids, attaches a listener that calls onViewClicked. unbind later clears the same
 * fields. The activity's onCreate triggers bind through ButterKnife.bind, so the fields are usable
 * only after that call.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

/**
 * The binder is generic over T, so it also serves subclasses of the activity. It writes the
 * target's package-private fields directly, which requires it to sit in the same package.
 */
public class ControlInfraredActivity$$ViewBinder<T extends ControlInfraredActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If the layout lacks one of these ids, findRequiredView fails
   * and binding stops, and the quoted text names the field or method that could not be bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every id; each lookup overwrites it before the cast or listener that
    // follows uses it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_title_record is both stored in a field and given a click listener, so its description
    // names the field and onViewClicked together.
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    // The debouncing listener drops clicks that arrive before the previous click has been handled
    // on the main thread, so a fast double tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // Every listener calls the same method; the activity tells the widgets apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cl_tv, "field 'clTv'");
    target.clTv = finder.castView(view, R.id.cl_tv, "field 'clTv'");
    // The climate check boxes keep fields because the activity changes their text, icons, checked
    // and enabled state, not just reacts to their clicks.
    view = finder.findRequiredView(source, R.id.cb_wind_speed, "field 'cbWindSpeed' and method 'onViewClicked'");
    target.cbWindSpeed = finder.castView(view, R.id.cb_wind_speed, "field 'cbWindSpeed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_mode, "field 'cbMode' and method 'onViewClicked'");
    target.cbMode = finder.castView(view, R.id.cb_mode, "field 'cbMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_sweeping_the_wind, "field 'cbSweepingTheWind' and method 'onViewClicked'");
    target.cbSweepingTheWind = finder.castView(view, R.id.cb_sweeping_the_wind, "field 'cbSweepingTheWind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_power_supply, "field 'cbPowerSupply' and method 'onViewClicked'");
    target.cbPowerSupply = finder.castView(view, R.id.cb_power_supply, "field 'cbPowerSupply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tvTemperature'");
    target.tvTemperature = finder.castView(view, R.id.tv_temperature, "field 'tvTemperature'");
    // The seek bar gets no click listener here; the activity attaches its own change listener when
    // it sets up the climate panel.
    view = finder.findRequiredView(source, R.id.sb_air_conditioning, "field 'sbAirConditioning'");
    target.sbAirConditioning = finder.castView(view, R.id.sb_air_conditioning, "field 'sbAirConditioning'");
    view = finder.findRequiredView(source, R.id.tv_add_air_conditioning, "field 'tvAddAirConditioning' and method 'onViewClicked'");
    target.tvAddAirConditioning = finder.castView(view, R.id.tv_add_air_conditioning, "field 'tvAddAirConditioning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reduction_air_conditioning, "field 'tvReductionAirConditioning' and method 'onViewClicked'");
    target.tvReductionAirConditioning = finder.castView(view, R.id.tv_reduction_air_conditioning, "field 'tvReductionAirConditioning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // cl_tv, cl_air_conditioning and tv_operate are stored so the activity can choose which panel
    // is visible for the device type.
    view = finder.findRequiredView(source, R.id.cl_air_conditioning, "field 'clAirConditioning'");
    target.clAirConditioning = finder.castView(view, R.id.cl_air_conditioning, "field 'clAirConditioning'");
    view = finder.findRequiredView(source, R.id.cb_stop_play, "field 'cbStopPlay' and method 'onViewClicked'");
    target.cbStopPlay = finder.castView(view, R.id.cb_stop_play, "field 'cbStopPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_operate, "field 'tvOperate'");
    target.tvOperate = finder.castView(view, R.id.tv_operate, "field 'tvOperate'");
    view = finder.findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'");
    target.rlHeadLayout = finder.castView(view, R.id.rl_head_layout, "field 'rlHeadLayout'");
    // From here on the ids are bound for clicks only and no field is assigned, so the activity
    // reaches these views only through the View passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_ontheleft, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_on, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_under, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_return, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_mute, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_switch, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // tv_reduction and tv_add are different ids from tv_reduction_air_conditioning and
    // tv_add_air_conditioning. The activity sends fixed infrared codes for this pair and steps the
    // temperature for the other.
    view = finder.findRequiredView(source, R.id.tv_reduction, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned. The click listeners stay attached to their views
   * and still capture target.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitleRecord = null;
    target.clTv = null;
    target.cbWindSpeed = null;
    target.cbMode = null;
    target.cbSweepingTheWind = null;
    target.cbPowerSupply = null;
    target.tvTemperature = null;
    target.sbAirConditioning = null;
    target.tvAddAirConditioning = null;
    target.tvReductionAirConditioning = null;
    target.clAirConditioning = null;
    target.cbStopPlay = null;
    target.tvOperate = null;
    target.rlHeadLayout = null;
  }
}
