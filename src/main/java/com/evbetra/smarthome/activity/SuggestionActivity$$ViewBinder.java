/*
 * Connects SuggestionActivity's layout views to its fields and routes taps on the commit view to
 * onViewClicked. bind must run before the activity reads mEditContent, mRv or tvTitle. unbind
 * clears only those three fields and leaves the click listener attached to the commit view.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.TackPicRecyclerView;

public class SuggestionActivity$$ViewBinder<T extends SuggestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEditContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_content, "field 'mEditContent'"), R.id.edit_content, "field 'mEditContent'");
    target.mRv = (TackPicRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    ((View) finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            // DebouncingOnClickListener ignores rapid repeated taps, so a burst of taps on commit
            // sends one submission rather than several.
            target.onViewClicked();
          }
        });
  }

  @Override
  public void unbind(T target) {
    target.mEditContent = null;
    target.mRv = null;
    target.tvTitle = null;
  }
}
