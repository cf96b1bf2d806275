/*
 * Wires VideoViewActivity's videoView field to the R.id.video_view view when bind runs against a
 * source. It clears that field again in unbind, so the view reference is dropped.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class VideoViewActivity$$ViewBinder<T extends VideoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
  }

  @Override public void unbind(T target) {
    target.videoView = null;
  }
}
