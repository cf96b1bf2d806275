/*
 * Wires the profile screen's views into the fragment: each id is looked up in the inflated layout,
 * required to exist, and either cast into a fragment field, given a click listener that forwards
 * to the fragment's onClick, or both. The avatar image and the switch get both, the six name and
 * count texts are only stored, and the six menu entries only get listeners. Unbind later clears
 * the stored fields.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.SwitchButton;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method and is used in the error raised when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'iv_head_img' and method 'onClick'");
    target.iv_head_img = finder.castView(view, R.id.iv_head_img, "field 'iv_head_img'");
    // ButterKnife's debouncing listener drops further clicks until the main thread has run the
    // re-enable step queued by the first click, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The switch gets a click listener in addition to the checked-change listener the fragment
    // sets on it; onClick has no case for this id, so these clicks reach it and do nothing.
    view = finder.findRequiredView(source, R.id.cb_warn_switch, "field 'cb_warn_switch' and method 'onClick'");
    target.cb_warn_switch = finder.castView(view, R.id.cb_warn_switch, "field 'cb_warn_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Text views from here on are only stored for the fragment to fill; they get no listener.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_intelligence, "field 'tvIntelligence'");
    target.tvIntelligence = finder.castView(view, R.id.tv_intelligence, "field 'tvIntelligence'");
    view = finder.findRequiredView(source, R.id.tv_gateway_num, "field 'tvGatewayNum'");
    target.tvGatewayNum = finder.castView(view, R.id.tv_gateway_num, "field 'tvGatewayNum'");
    view = finder.findRequiredView(source, R.id.tv_room_num, "field 'tvRoomNum'");
    target.tvRoomNum = finder.castView(view, R.id.tv_room_num, "field 'tvRoomNum'");
    view = finder.findRequiredView(source, R.id.tv_family_num, "field 'tvFamilyNum'");
    target.tvFamilyNum = finder.castView(view, R.id.tv_family_num, "field 'tvFamilyNum'");
    view = finder.findRequiredView(source, R.id.tv_device_num, "field 'tvDeviceNum'");
    target.tvDeviceNum = finder.castView(view, R.id.tv_device_num, "field 'tvDeviceNum'");
    // Menu entries are only given click listeners and are not kept in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_my_home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_suggestion, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.iv_head_img = null;
    target.cb_warn_switch = null;
    target.tvName = null;
    target.tvIntelligence = null;
    target.tvGatewayNum = null;
    target.tvRoomNum = null;
    target.tvFamilyNum = null;
    target.tvDeviceNum = null;
  }
}
