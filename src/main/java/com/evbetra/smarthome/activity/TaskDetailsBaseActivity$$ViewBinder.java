/*
 * Binds the twenty-five views of the task details layout to TaskDetailsBaseActivity's
 * package-visible fields, one required lookup per field. unbind sets the same twenty-five fields
 * back to null. ButterKnife.bind in the activity's onCreate runs this binder.
 */
package com.evbetra.smarthome.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.widget.SwitchButton;

public class TaskDetailsBaseActivity$$ViewBinder<T extends TaskDetailsBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup throws, naming the quoted field, if the id is missing from the layout. A layout
    // lacking any of these ids therefore fails at bind time rather than later with a null field.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.etName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.rvConditions = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_conditions, "field 'rvConditions'"), R.id.rv_conditions, "field 'rvConditions'");
    target.rvTask = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_task, "field 'rvTask'"), R.id.rv_task, "field 'rvTask'");
    target.tvTitleRecord = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_record, "field 'tvTitleRecord'"), R.id.tv_title_record, "field 'tvTitleRecord'");
    // llAddCondition, tvAddConditions, llAddTask and tvAddTask are all cast to CardView whatever
    // their prefixes suggest. The activity's addConditionUi and addTaskUi toggle these cards in
    // pairs, so changing their layout type means changing both this cast and the field type.
    target.llAddCondition = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.ll_add_condition, "field 'llAddCondition'"), R.id.ll_add_condition, "field 'llAddCondition'");
    target.tvAddConditions = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_conditions, "field 'tvAddConditions'"), R.id.tv_add_conditions, "field 'tvAddConditions'");
    target.llAddTask = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.ll_add_task, "field 'llAddTask'"), R.id.ll_add_task, "field 'llAddTask'");
    target.tvAddTask = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_task, "field 'tvAddTask'"), R.id.tv_add_task, "field 'tvAddTask'");
    // Both switches are the custom SwitchButton widget, and the activity's edit() enables or
    // disables them together with the name field.
    target.sbPush = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sb_push, "field 'sbPush'"), R.id.sb_push, "field 'sbPush'");
    target.sbEnable = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.sb_enable, "field 'sbEnable'"), R.id.sb_enable, "field 'sbEnable'");
    target.ivDeleteWord = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_delete_word, "field 'ivDeleteWord'"), R.id.iv_delete_word, "field 'ivDeleteWord'");
    target.tv_conditions = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_conditions, "field 'tv_conditions'"), R.id.tv_conditions, "field 'tv_conditions'");
    target.tvTask = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task, "field 'tvTask'"), R.id.tv_task, "field 'tvTask'");
    target.tvLlAddCondition = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ll_add_condition, "field 'tvLlAddCondition'"), R.id.tv_ll_add_condition, "field 'tvLlAddCondition'");
    target.tvLlAddTask = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ll_add_task, "field 'tvLlAddTask'"), R.id.tv_ll_add_task, "field 'tvLlAddTask'");
    target.llPush = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_push, "field 'llPush'"), R.id.ll_push, "field 'llPush'");
    target.llEnable = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_enable, "field 'llEnable'"), R.id.ll_enable, "field 'llEnable'");
    target.tvConditionsPeriodTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_conditions_period_time, "field 'tvConditionsPeriodTime'"), R.id.tv_conditions_period_time, "field 'tvConditionsPeriodTime'");
    target.llConditionsPeriod = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_conditions_period, "field 'llConditionsPeriod'"), R.id.ll_conditions_period, "field 'llConditionsPeriod'");
    // v1 is kept as a plain View, so it needs no castView step and any view type in the layout is
    // accepted.
    target.v1 = (View) finder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.scrollview = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
    target.tvAddDevice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_device, "field 'tvAddDevice'"), R.id.tv_add_device, "field 'tvAddDevice'");
    target.tvEditNameTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_name_tip, "field 'tvEditNameTip'"), R.id.tv_edit_name_tip, "field 'tvEditNameTip'");
    target.tvAddDevice1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_device1, "field 'tvAddDevice1'"), R.id.tv_add_device1, "field 'tvAddDevice1'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, in the same order, so the activity no longer retains the
    // views; any access through these fields after this point hits null.
    target.tvTitle = null;
    target.etName = null;
    target.rvConditions = null;
    target.rvTask = null;
    target.tvTitleRecord = null;
    target.llAddCondition = null;
    target.tvAddConditions = null;
    target.llAddTask = null;
    target.tvAddTask = null;
    target.sbPush = null;
    target.sbEnable = null;
    target.ivDeleteWord = null;
    target.tv_conditions = null;
    target.tvTask = null;
    target.tvLlAddCondition = null;
    target.tvLlAddTask = null;
    target.llPush = null;
    target.llEnable = null;
    target.tvConditionsPeriodTime = null;
    target.llConditionsPeriod = null;
    target.v1 = null;
    target.scrollview = null;
    target.tvAddDevice = null;
    target.tvEditNameTip = null;
    target.tvAddDevice1 = null;
  }
}
