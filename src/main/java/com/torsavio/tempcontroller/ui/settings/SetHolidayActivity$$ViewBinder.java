/*
 * Wires the holiday screen's layout views into the activity's fields and sends clicks on its two
 * buttons to the activity's onClick. bind runs once against a view source. It looks up each id as
 * a required view, casts the view to the field's type and stores it on the target. unbind later
 * clears the same fields so the activity no longer holds the views. The quoted descriptions are
 * only used in error messages when an id is missing or has the wrong type.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class SetHolidayActivity$$ViewBinder<T extends SetHolidayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for both buttons because each found view is needed twice: once to cast into the field
    // and once to attach the listener.
    View view;
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    // The debouncing listener forwards to onClick but suppresses rapid repeat taps, so a quick
    // double tap on a button is handled once rather than twice.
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
    // Views without click handling are looked up and cast in one expression. A missing id fails
    // here, so the layout must contain every one of these ids.
    target.layBottom = finder.castView(finder.findRequiredView(source, R.id.layBottom, "field 'layBottom'"), R.id.layBottom, "field 'layBottom'");
    target.tvYearStart = finder.castView(finder.findRequiredView(source, R.id.tvYearStart, "field 'tvYearStart'"), R.id.tvYearStart, "field 'tvYearStart'");
    target.tvMonthStart = finder.castView(finder.findRequiredView(source, R.id.tvMonthStart, "field 'tvMonthStart'"), R.id.tvMonthStart, "field 'tvMonthStart'");
    target.tvDayStart = finder.castView(finder.findRequiredView(source, R.id.tvDayStart, "field 'tvDayStart'"), R.id.tvDayStart, "field 'tvDayStart'");
    target.timeStart = finder.castView(finder.findRequiredView(source, R.id.timeStart, "field 'timeStart'"), R.id.timeStart, "field 'timeStart'");
    target.timeEnd = finder.castView(finder.findRequiredView(source, R.id.timeEnd, "field 'timeEnd'"), R.id.timeEnd, "field 'timeEnd'");
    target.tvYearEnd = finder.castView(finder.findRequiredView(source, R.id.tvYearEnd, "field 'tvYearEnd'"), R.id.tvYearEnd, "field 'tvYearEnd'");
    target.tvMonthEnd = finder.castView(finder.findRequiredView(source, R.id.tvMonthEnd, "field 'tvMonthEnd'"), R.id.tvMonthEnd, "field 'tvMonthEnd'");
    target.tvDayEnd = finder.castView(finder.findRequiredView(source, R.id.tvDayEnd, "field 'tvDayEnd'"), R.id.tvDayEnd, "field 'tvDayEnd'");
    target.cbHolidaySwitch = finder.castView(finder.findRequiredView(source, R.id.cbHolidaySwitch, "field 'cbHolidaySwitch'"), R.id.cbHolidaySwitch, "field 'cbHolidaySwitch'");
  }

  /**
   * Nulls every field that bind assigned, including both buttons. Adding a field to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.btnSave = null;
    target.btnCancel = null;
    target.layBottom = null;
    target.tvYearStart = null;
    target.tvMonthStart = null;
    target.tvDayStart = null;
    target.timeStart = null;
    target.timeEnd = null;
    target.tvYearEnd = null;
    target.tvMonthEnd = null;
    target.tvDayEnd = null;
    target.cbHolidaySwitch = null;
  }
}
