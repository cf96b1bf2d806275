/*
 * Binds the room screen's views into an AddRoomActivity by resource id. Each required view is
 * looked up, cast and stored in the activity's package-visible fields. Four of them (the title
 * action, room name, room icon and add-device card) also get a click listener that forwards to the
 * activity's onViewClicked. unbind clears every field that bind filled, so the activity no longer
 * holds those views.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

/**
 * T is bounded by AddRoomActivity so the direct field writes and the onViewClicked calls
 * type-check against that class.
 */
public class AddRoomActivity$$ViewBinder<T extends com.evbetra.smarthome.activity.AddRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = (TextView) finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    // A debouncing listener ignores a click that arrives in quick succession after another one, so
    // one tap cannot start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_device_num, "field 'tvDeviceNum'");
    target.tvDeviceNum = (TextView) finder.castView(view, R.id.tv_device_num, "field 'tvDeviceNum'");
    view = finder.findRequiredView(source, R.id.rv_device, "field 'rvDevice'");
    target.rvDevice = (RecyclerView) finder.castView(view, R.id.rv_device, "field 'rvDevice'");
    view = finder.findRequiredView(source, R.id.tv_room_name, "field 'tvRoomName' and method 'onViewClicked'");
    target.tvRoomName = (TextView) finder.castView(view, R.id.tv_room_name, "field 'tvRoomName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_room_icon, "field 'tvRoomIcon' and method 'onViewClicked'");
    target.tvRoomIcon = (TextView) finder.castView(view, R.id.tv_room_icon, "field 'tvRoomIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id fl_add_device fills the field tvAddDevice, a CardView, and onViewClicked
    // matches that id, not the field name.
    view = finder.findRequiredView(source, R.id.fl_add_device, "field 'tvAddDevice' and method 'onViewClicked'");
    target.tvAddDevice = (CardView) finder.castView(view, R.id.fl_add_device, "field 'tvAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Nulling fields here only drops the references; listeners already attached stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitleRecord = null;
    target.tvDeviceNum = null;
    target.rvDevice = null;
    target.tvRoomName = null;
    target.tvRoomIcon = null;
    target.tvAddDevice = null;
    target.scrollView = null;
  }
}
