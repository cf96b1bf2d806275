/*
 * Binds the fragment's RecyclerView, default-device banner text and delete icon from the inflated
 * view, then clears those same fields on unbind. Each lookup uses findRequiredView, so a missing
 * id fails with the quoted field description. Only the delete icon gets a click handler, which
 * forwards to the fragment's onViewClicked.
 */
package com.evbetra.smarthome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class DeviceFragment$$ViewBinder<T extends DeviceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.tv_default_device_num, "field 'tvDefaultDeviceNum'");
        target.tvDefaultDeviceNum = (TextView) finder.castView(view, R.id.tv_default_device_num, "field 'tvDefaultDeviceNum'");
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
        // DebouncingOnClickListener drops a click that follows too closely after an earlier one,
        // so a quick double tap hides the banner only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.list = null;
        target.tvDefaultDeviceNum = null;
        target.ivDelete = null;
    }
}
