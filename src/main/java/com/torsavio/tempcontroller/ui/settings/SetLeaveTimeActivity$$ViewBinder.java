/*
 * Binds the leaving-time screen's label, wheel picker and two buttons to the activity's fields,
 * with both buttons sending debounced clicks to onClick. unbind clears all four fields. Every id
 * is required, so a layout lacking one fails in bind.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class SetLeaveTimeActivity$$ViewBinder<T extends SetLeaveTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvItemSelected = finder.castView(finder.findRequiredView(source, R.id.tvItemSelected, "field 'tvItemSelected'"), R.id.tvItemSelected, "field 'tvItemSelected'");
    target.pickerDays = finder.castView(finder.findRequiredView(source, R.id.pickerDays, "field 'pickerDays'"), R.id.pickerDays, "field 'pickerDays'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    // The debouncing wrapper means a rapid double tap on Save is handled once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the four fields bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvItemSelected = null;
    target.pickerDays = null;
    target.btnSave = null;
    target.btnCancel = null;
  }
}
