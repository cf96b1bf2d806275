/*
 * Connects SceneDetailsActivity's view fields to its inflated layout and later drops those
 * references. bind looks up each view by resource id in the source, casts it to the field's type
 * and stores it on the target. Four of the views also get a click listener that forwards the
 * clicked view to the target's onViewClicked. unbind clears the same seven fields that bind set.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class SceneDetailsActivity$$ViewBinder<T extends SceneDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so a layout missing any of
    // these ids fails during bind instead of leaving a null field; the quoted text only labels
    // that error.
    view = finder.findRequiredView(source, R.id.rv_scene, "field 'rvScene'");
    target.rvScene = finder.castView(view, R.id.rv_scene, "field 'rvScene'");
    view = finder.findRequiredView(source, R.id.tv_scene_name, "field 'tvSceneName' and method 'onViewClicked'");
    target.tvSceneName = finder.castView(view, R.id.tv_scene_name, "field 'tvSceneName'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap cannot
    // run onViewClicked twice; the view itself is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scene_icon, "field 'tvSceneIcon' and method 'onViewClicked'");
    target.tvSceneIcon = finder.castView(view, R.id.tv_scene_icon, "field 'tvSceneIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id fl_add_device is stored in the field cAddDevice; the view keeps that id, which
    // is the case onViewClicked matches.
    view = finder.findRequiredView(source, R.id.fl_add_device, "field 'cAddDevice' and method 'onViewClicked'");
    target.cAddDevice = finder.castView(view, R.id.fl_add_device, "field 'cAddDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.rvScene = null;
    target.tvSceneName = null;
    target.tvTitle = null;
    target.tvTitleRecord = null;
    target.tvSceneIcon = null;
    target.cAddDevice = null;
    target.scrollView = null;
  }
}
