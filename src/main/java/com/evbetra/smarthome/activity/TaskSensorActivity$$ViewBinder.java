/*
 * Wires TaskSensorActivity's fields to the views of its layout and routes clicks to its
 * onViewClicked. bind looks up each view by id through the Finder and casts it to the field's
 * type. For the ten clickable views (the save text and nine radio buttons), it also attaches a
 * DebouncingOnClickListener that forwards the clicked view. The title, RadioGroup, two tip labels,
 * both EditTexts and both input rows are bound as fields only, so the activity reads or toggles
 * them itself. unbind nulls the same eighteen fields.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class TaskSensorActivity$$ViewBinder<T extends TaskSensorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because every anonymous listener below captures it. Each listener passes the
     * clicked view to target.onViewClicked, so a single switch on the view id in the activity
     * handles all ten views.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is absent from source, so
        // every id listed here must exist in the inflated layout. castView then casts the view and
        // uses the same description if the type does not match.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // One View local is reused for every clickable view: it holds the found view long enough
        // to assign the field and then attach the listener.
        View view;
        // The description names both the field and onViewClicked because this single view serves
        // both purposes.
        view = (View) finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord' and method 'onViewClicked'");
        target.tvTitleRecord = (TextView) finder.castView(view, R.id.tv_title_record, "field 'tvTitleRecord'");
        // DebouncingOnClickListener ignores further clicks that arrive before its re-enable step
        // runs on the main thread, so a quick double tap on save reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The group itself gets no listener; click handling sits on the individual buttons.
        target.rg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg, "field 'rg'"), R.id.rg, "field 'rg'");
        view = (View) finder.findRequiredView(source, R.id.rb_status2, "field 'rbStatus2' and method 'onViewClicked'");
        target.rbStatus2 = (RadioButton) finder.castView(view, R.id.rb_status2, "field 'rbStatus2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // rbStatus3 is bound and wired even though the activity hides it for most devices.
        view = (View) finder.findRequiredView(source, R.id.rb_status3, "field 'rbStatus3' and method 'onViewClicked'");
        target.rbStatus3 = (RadioButton) finder.castView(view, R.id.rb_status3, "field 'rbStatus3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
        // The below, equal and above buttons forward to onViewClicked, where they set bool1; the
        // copies suffixed 2 set bool2 instead.
        view = (View) finder.findRequiredView(source, R.id.rb_below, "field 'rbBelow' and method 'onViewClicked'");
        target.rbBelow = (RadioButton) finder.castView(view, R.id.rb_below, "field 'rbBelow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_equal, "field 'rbEqual' and method 'onViewClicked'");
        target.rbEqual = (RadioButton) finder.castView(view, R.id.rb_equal, "field 'rbEqual'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_above, "field 'rbAbove' and method 'onViewClicked'");
        target.rbAbove = (RadioButton) finder.castView(view, R.id.rb_above, "field 'rbAbove'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The input fields and their rows are only stored here: the activity shows or hides the
        // rows and reads the text when saving.
        target.etInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input, "field 'etInput'"), R.id.et_input, "field 'etInput'");
        target.llInput = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_input, "field 'llInput'"), R.id.ll_input, "field 'llInput'");
        target.tvTips2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips2, "field 'tvTips2'"), R.id.tv_tips2, "field 'tvTips2'");
        view = (View) finder.findRequiredView(source, R.id.rb_below2, "field 'rbBelow2' and method 'onViewClicked'");
        target.rbBelow2 = (RadioButton) finder.castView(view, R.id.rb_below2, "field 'rbBelow2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_equal2, "field 'rbEqual2' and method 'onViewClicked'");
        target.rbEqual2 = (RadioButton) finder.castView(view, R.id.rb_equal2, "field 'rbEqual2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_above2, "field 'rbAbove2' and method 'onViewClicked'");
        target.rbAbove2 = (RadioButton) finder.castView(view, R.id.rb_above2, "field 'rbAbove2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etInput2 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input2, "field 'etInput2'"), R.id.et_input2, "field 'etInput2'");
        target.llInput2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_input2, "field 'llInput2'"), R.id.ll_input2, "field 'llInput2'");
        // Each lookup is independent, so the order of these lookups only decides which missing id
        // is reported first.
        view = (View) finder.findRequiredView(source, R.id.rb_status, "field 'rbStatus' and method 'onViewClicked'");
        target.rbStatus = (RadioButton) finder.castView(view, R.id.rb_status, "field 'rbStatus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears every one of the eighteen fields set in bind; any later use of them in the activity
     * would read null.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvTitleRecord = null;
        target.rg = null;
        target.rbStatus2 = null;
        target.rbStatus3 = null;
        target.tvTips = null;
        target.rbBelow = null;
        target.rbEqual = null;
        target.rbAbove = null;
        target.etInput = null;
        target.llInput = null;
        target.tvTips2 = null;
        target.rbBelow2 = null;
        target.rbEqual2 = null;
        target.rbAbove2 = null;
        target.etInput2 = null;
        target.llInput2 = null;
        target.rbStatus = null;
    }
}
