/*
 * Connects SettingTimeActivity's view fields to the inflated layout and sends clicks back to it.
 * bind looks up each view by its resource ID, casts it to the field's declared type and stores it
 * on the target. The title-record, begin-time and end-time text views also get a click listener
 * that forwards to the target's onViewClicked(View). unbind sets every bound field back to null so
 * the activity no longer holds the views. bind must run before any code that reads these fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;
import com.wx.wheelview.widget.WheelView;

public class SettingTimeActivity$$ViewBinder<T extends SettingTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the ID is absent from
    // the layout, so each of these views must exist in activity_setting_time. castView likewise
    // reports a view whose type does not match the field.
    view = (View) finder.findRequiredView(source, R.id.wheel_hour, "field 'vWheelHour'");
    target.vWheelHour = (WheelView) finder.castView(view, R.id.wheel_hour, "field 'vWheelHour'");
    view = (View) finder.findRequiredView(source, R.id.wheel_minute, "field 'vWheelMinute'");
    target.vWheelMinute = (WheelView) finder.castView(view, R.id.wheel_minute, "field 'vWheelMinute'");
    view = (View) finder.findRequiredView(source, R.id.rv_week, "field 'rvWeek'");
    target.rvWeek = (RecyclerView) finder.castView(view, R.id.rv_week, "field 'rvWeek'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = (TextView) finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    // The debouncing listener drops rapid repeat taps. The clicked view is passed through so
    // onViewClicked can tell the three targets apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'onViewClicked'");
    target.tvBeginTime = (TextView) finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_period, "field 'rlPeriod'");
    target.rlPeriod = (RelativeLayout) finder.castView(view, R.id.rl_period, "field 'rlPeriod'");
    view = (View) finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = (View) finder.findRequiredView(source, R.id.wheel_day, "field 'wheelDay'");
    target.wheelDay = (WheelView) finder.castView(view, R.id.wheel_day, "field 'wheelDay'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners stay attached to the views.
    target.vWheelHour = null;
    target.vWheelMinute = null;
    target.rvWeek = null;
    target.tvTitle = null;
    target.tvTitleRecord = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.rlPeriod = null;
    target.llTime = null;
    target.wheelDay = null;
  }
}
