/*
 * Binds TaskModelActivity's title TextView and RecyclerView to the layout ids tv_title and rv when
 * bind runs, and clears both references in unbind.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class TaskModelActivity$$ViewBinder<T extends TaskModelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The RecyclerView comes from the id rv, which differs from the field name rvScene.
        target.rvScene = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rvScene'"), R.id.rv, "field 'rvScene'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.rvScene = null;
    }
}
