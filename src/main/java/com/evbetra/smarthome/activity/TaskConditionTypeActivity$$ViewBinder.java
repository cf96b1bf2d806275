/*
 * Binds the title TextView and RecyclerView of TaskConditionTypeActivity's layout to its tvTitle
 * and rv fields, failing if either id is absent. unbind nulls both so the activity stops holding
 * the views.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class TaskConditionTypeActivity$$ViewBinder<T extends TaskConditionTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rv = null;
  }
}
