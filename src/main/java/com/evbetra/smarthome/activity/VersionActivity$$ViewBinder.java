/*
 * Binds VersionActivity's title, logo image and version text views by id and casts them into its
 * fields; unbind sets those three fields back to null. Each lookup is required, so a layout
 * missing any of these ids fails at bind time.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class VersionActivity$$ViewBinder<T extends VersionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_version, "field 'ivVersion'");
    target.ivVersion = (ImageView) finder.castView(view, R.id.iv_version, "field 'ivVersion'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivVersion = null;
    target.tvVersion = null;
  }
}
