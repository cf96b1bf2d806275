/*
 * Binds SceneActivity's list and its two title views by required id lookup and cast, and clears
 * those three fields on unbind; no click listeners are set here.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class SceneActivity$$ViewBinder<T extends SceneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRvScene = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRvScene'"), R.id.rv, "field 'mRvScene'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvTitleRecord = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord'"), R.id.tv_title_record, "field 'tvTitleRecord'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so the activity must not use them afterward.
    target.mRvScene = null;
    target.tvTitle = null;
    target.tvTitleRecord = null;
  }
}
