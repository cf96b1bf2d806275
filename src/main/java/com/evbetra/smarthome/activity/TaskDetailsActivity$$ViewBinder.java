/*
 * Binds the clickable views of the task-details screen to the activity's single onViewClicked
 * handler, which then branches on the view id. The parent binder runs first, then seven required
 * views are each given a DebouncingOnClickListener that forwards the tapped view. bind must run
 * before any of these views can deliver a click. unbind only delegates to the parent.
 */
package com.evbetra.smarthome.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class TaskDetailsActivity$$ViewBinder<T extends TaskDetailsActivity>
        extends TaskDetailsBaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // super.bind runs first, so the views the parent binder sets up are bound before these
        // listeners are attached.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws with a message naming onViewClicked if the id is missing from
        // the layout, so each of these seven ids must exist in activity_task_details.
        view = finder.findRequiredView(source, R.id.tv_conditions_period_time, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a double tap cannot open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_delete_word, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add_conditions, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_add_condition, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add_task, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_add_task, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_record, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * This binder adds no view fields of its own, so there is nothing to clear beyond what the
     * parent unbinds.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
    }
}
