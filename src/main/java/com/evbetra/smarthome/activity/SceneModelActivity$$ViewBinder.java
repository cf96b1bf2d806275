/*
 * Binds SceneModelActivity's views after its layout is inflated. bind finds two lists and two text
 * views by id and stores them in the activity's fields, and sends clicks on the record title to
 * onViewClicked. unbind nulls the same four fields so the activity stops holding the views.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class SceneModelActivity$$ViewBinder<T extends SceneModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_scene_ic, "field 'rvSceneIc'");
    target.rvSceneIc = finder.castView(view, R.id.rv_scene_ic, "field 'rvSceneIc'");
    view = finder.findRequiredView(source, R.id.rv_scene_bg, "field 'rvSceneBg'");
    target.rvSceneBg = finder.castView(view, R.id.rv_scene_bg, "field 'rvSceneBg'");
    // findRequiredView fails with this description string when the id is absent, so a layout
    // without tv_title_record stops binding here.
    view = finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
    target.tvTitleRecord = finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself on
    // the main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.rvSceneIc = null;
    target.rvSceneBg = null;
    target.tvTitleRecord = null;
    target.tvTitle = null;
  }
}
