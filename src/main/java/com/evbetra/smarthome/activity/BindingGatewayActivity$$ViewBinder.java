/*
 * Binds BindingGatewayActivity's eleven view fields to the views in its layout and sends clicks on
 * six of them to the activity's one onViewClicked handler. bind looks up each id through the
 * ButterKnife Finder, casts the view to the field's widget type and assigns it. unbind later
 * clears the same eleven fields. bind has to run once the activity's layout is in place, because
 * findRequiredView throws when an id is missing, and the quoted description names the field in
 * that error.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evbetra.smarthome.R;

public class BindingGatewayActivity$$ViewBinder<T extends BindingGatewayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the id twice, once to find the view and once to cast it. The id
        // appears in the error if the view is absent or has the wrong widget type.
        target.tvTitle = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.etBindId = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.et_bindId, "field 'etBindId'"), R.id.et_bindId, "field 'etBindId'");
        // The password field is fetched once into view so that one reference both fills etPassword
        // and gets a click listener. In music mode the activity uses a tap on this field to open
        // its room picker.
        View view = (View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onViewClicked'");
        target.etPassword = finder.<EditText>castView(view, R.id.et_password, "field 'etPassword'");
        // DebouncingOnClickListener suppresses a rapid second tap, so a quick double tap runs
        // onViewClicked only once. doClick just forwards the clicked view, and the activity
        // switches on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitleRecord = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord'"), R.id.tv_title_record, "field 'tvTitleRecord'");
        // view is reused for each clickable widget. This is harmless because every listener closes
        // over target, not view, so reassigning view does not change what earlier listeners call.
        view = (View) finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onViewClicked'");
        target.ivTitleRight = finder.<ImageView>castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etCamId = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.et_cam_id, "field 'etCamId'"), R.id.et_cam_id, "field 'etCamId'");
        view = (View) finder.findRequiredView(source, R.id.bt_bin, "field 'btBin' and method 'onViewClicked'");
        target.btBin = finder.<Button>castView(view, R.id.bt_bin, "field 'btBin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTip = finder.<TextView>castView((View) finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
        view = (View) finder.findRequiredView(source, R.id.iv_cam_id, "field 'ivCamId' and method 'onViewClicked'");
        target.ivCamId = finder.<ImageView>castView(view, R.id.iv_cam_id, "field 'ivCamId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_delete_bind_id, "field 'ivDeleteBindId' and method 'onViewClicked'");
        target.ivDeleteBindId = finder.<ImageView>castView(view, R.id.iv_delete_bind_id, "field 'ivDeleteBindId'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_delete_password, "field 'ivDeletePassword' and method 'onViewClicked'");
        target.ivDeletePassword = finder.<ImageView>castView(view, R.id.iv_delete_password, "field 'ivDeletePassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the eleven fields set in bind, so the activity keeps no view references
        // after unbinding. The click listeners stay attached to the views themselves.
        target.tvTitle = null;
        target.etBindId = null;
        target.etPassword = null;
        target.tvTitleRecord = null;
        target.ivTitleRight = null;
        target.etCamId = null;
        target.btBin = null;
        target.tvTip = null;
        target.ivCamId = null;
        target.ivDeleteBindId = null;
        target.ivDeletePassword = null;
    }
}
