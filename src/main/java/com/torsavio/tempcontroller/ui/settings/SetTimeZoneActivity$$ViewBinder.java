/*
 * Binds the time-zone screen's label, wheel and two buttons to the activity's fields by resource
 * id, and hands clicks on either button to the activity's onClick, which branches on the view id.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

public class SetTimeZoneActivity$$ViewBinder<T extends SetTimeZoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the layout; castView
    // returns the view as the field's type.
    view = finder.findRequiredView(source, R.id.tvItemSelected, "field 'tvItemSelected'");
    target.tvItemSelected = finder.castView(view, R.id.tvItemSelected, "field 'tvItemSelected'");
    view = finder.findRequiredView(source, R.id.pickerDays, "field 'pickerDays'");
    target.pickerDays = finder.castView(view, R.id.pickerDays, "field 'pickerDays'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    // A debouncing listener, so a fast second tap does not reach onClick again.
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
   * Only the four fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvItemSelected = null;
    target.pickerDays = null;
    target.btnSave = null;
    target.btnCancel = null;
  }
}
