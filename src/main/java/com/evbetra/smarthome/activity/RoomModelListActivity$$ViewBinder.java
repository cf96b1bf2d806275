/*
 * Binds the views of a RoomModelListActivity to its fields. bind finds the title text view and the
 * recycler view by resource id in the source and casts each into the target. unbind sets both
 * fields back to null.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class RoomModelListActivity$$ViewBinder<T extends RoomModelListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the id is not found.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rv_scene, "field 'rvScene'");
        target.rvScene = (RecyclerView) finder.castView(view, R.id.rv_scene, "field 'rvScene'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.rvScene = null;
    }


}
