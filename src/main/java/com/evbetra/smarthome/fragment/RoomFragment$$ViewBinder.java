/*
 * Binds the tab bar, pager, swipe layout and manage-room label of a RoomFragment by id, and sends
 * manage-room clicks to target.onViewClicked with no argument. unbind clears those four fields.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class RoomFragment$$ViewBinder<T extends com.evbetra.smarthome.fragment.RoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.tv_manage_room, "field 'tvManageRoom' and method 'onViewClicked'");
    target.tvManageRoom = finder.castView(view, R.id.tv_manage_room, "field 'tvManageRoom'");
    // Clicks on the manage label reach onViewClicked, which opens ManageRoomActivity straight
    // away; the listener stays on the view after unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.vp = null;
    target.swipe = null;
    target.tvManageRoom = null;
  }
}
