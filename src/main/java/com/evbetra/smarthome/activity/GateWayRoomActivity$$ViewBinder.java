/*
 * Connects the gateway screen's layout to a GateWayRoomActivity instance. bind finds each view by
 * id, stores it in the matching field of the activity and routes clicks on the edit button, the
 * first three operation buttons and the cancel button to the activity's single onViewClicked
 * handler, which tells them apart by view id. unbind clears the ten stored view fields so the
 * activity stops holding those views; the click listeners stay on the views.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class GateWayRoomActivity$$ViewBinder<T extends GateWayRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.tv_gateway_num, "field 'tvGatewayNum'");
    target.tvGatewayNum = finder.castView(view, R.id.tv_gateway_num, "field 'tvGatewayNum'");
    // The description names both the field and the handler because this view is stored and also
    // given a listener; the text only appears in the error raised when the id is not found in the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // cannot start edit mode or send the same batch request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_operate_first, "field 'tvOperateFirst' and method 'onViewClicked'");
    target.tvOperateFirst = finder.castView(view, R.id.tv_operate_first, "field 'tvOperateFirst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_operate_second, "field 'tvOperateSecond' and method 'onViewClicked'");
    target.tvOperateSecond = finder.castView(view, R.id.tv_operate_second, "field 'tvOperateSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_operate_third, "field 'tvOperateThird' and method 'onViewClicked'");
    target.tvOperateThird = finder.castView(view, R.id.tv_operate_third, "field 'tvOperateThird'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fourth operation button and the bottom bar get no listener; the activity only hides or
    // shows them.
    view = finder.findRequiredView(source, R.id.tv_operate_fourth, "field 'tvOperateFourth'");
    target.tvOperateFourth = finder.castView(view, R.id.tv_operate_fourth, "field 'tvOperateFourth'");
    view = finder.findRequiredView(source, R.id.ll_bottom_operate, "field 'llBottomOperate'");
    target.llBottomOperate = finder.castView(view, R.id.ll_bottom_operate, "field 'llBottomOperate'");
    // The cancel button is looked up only to attach a listener and has no field, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled here; a late click on a detached view would still reach
    // onViewClicked.
    target.tvTitle = null;
    target.rv = null;
    target.swipe = null;
    target.tvGatewayNum = null;
    target.tvTitleRecord = null;
    target.tvOperateFirst = null;
    target.tvOperateSecond = null;
    target.tvOperateThird = null;
    target.tvOperateFourth = null;
    target.llBottomOperate = null;
  }
}
