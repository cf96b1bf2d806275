/*
 * Binds DeviceToRoomActivity's title image, title text and room list to layout views. Clicks on
 * the cancel view go to onViewClicked(), which takes no view argument, and unbind clears the three
 * fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class DeviceToRoomActivity$$ViewBinder<T extends DeviceToRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if the layout lacks the id or the view is another type. The cancel view gets
   * only a listener and no field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.ivTitleLeft = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
    target.tvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rv = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
    ((View)finder.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitle = null;
    target.rv = null;
  }
}
