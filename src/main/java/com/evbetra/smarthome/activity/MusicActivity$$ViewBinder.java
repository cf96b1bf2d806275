/*
 * Binds the music screen's title, state text and header layout to the activity fields, and sends
 * clicks on the speak and music entries to onViewClicked. Every lookup is required, so a missing
 * id fails at bind time. Unbinding nulls the three fields so the activity no longer references
 * these views.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class MusicActivity$$ViewBinder<T extends MusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the view's type against the field type. A mismatch is reported using the
    // quoted field name.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvMusicState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_music_state, "field 'tvMusicState'"), R.id.tv_music_state, "field 'tvMusicState'");
    target.rlHeadLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_head_layout, "field 'rlHeadLayout'"), R.id.rl_head_layout, "field 'rlHeadLayout'");
    // Both entries share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_speak, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvMusicState = null;
    target.rlHeadLayout = null;
  }
}
