/*
 * Connects a RoundProgressBarActivity to its layout. bind looks up five required views by id,
 * casts each one to its field type and stores it on the target. It also routes clicks on the
 * confirm view to the activity's onClick through a debounced listener. unbind clears the five
 * fields. bind must run after the layout is set and before the activity reads any of these fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.CircularView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class RoundProgressBarActivity$$ViewBinder<T extends RoundProgressBarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.circularView = (CircularView) finder.castView((View) finder.findRequiredView(source, R.id.step_view, "field 'circularView'"), R.id.step_view, "field 'circularView'");
    target.tvMin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_min, "field 'tvMin'"), R.id.tv_min, "field 'tvMin'");
    target.tvMax = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_max, "field 'tvMax'"), R.id.tv_max, "field 'tvMax'");
    target.seekBar = (DiscreteSeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'"), R.id.seek_bar, "field 'seekBar'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    ((View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the listener set on the confirm view is left on that
    // view.
    target.circularView = null;
    target.tvMin = null;
    target.tvMax = null;
    target.seekBar = null;
    target.tvTitle = null;
  }
}
