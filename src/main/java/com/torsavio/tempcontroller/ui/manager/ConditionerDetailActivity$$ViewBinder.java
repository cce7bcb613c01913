/*
 * Copies views from the activity's layout into the fields of a ConditionerDetailActivity and
 * attaches click listeners. The speed, model, timer and holiday layouts all send their clicks to
 * the activity's single onClick, which tells them apart by view id. bind must run before the
 * activity reads its view fields, and unbind later sets those fields back to null.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class ConditionerDetailActivity$$ViewBinder<T extends com.torsavio.tempcontroller.ui.manager.ConditionerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in that error; castView then casts the view to the field's declared type.
    target.tvSpeed = finder.castView(finder.findRequiredView(source, R.id.tvSpeed, "field 'tvSpeed'"), R.id.tvSpeed, "field 'tvSpeed'");
    target.imgSpeed = finder.castView(finder.findRequiredView(source, R.id.imgSpeed, "field 'imgSpeed'"), R.id.imgSpeed, "field 'imgSpeed'");
    // layModel is both stored in a field and given a listener, so its error text names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.layModel, "field 'layModel' and method 'onClick'");
    target.layModel = finder.castView(view, R.id.layModel, "field 'layModel'");
    // ButterKnife's DebouncingOnClickListener drops a click that comes while an earlier one is
    // still being handled, so quick repeated taps do not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgModel = finder.castView(finder.findRequiredView(source, R.id.imgModel, "field 'imgModel'"), R.id.imgModel, "field 'imgModel'");
    target.imgTimer = finder.castView(finder.findRequiredView(source, R.id.imgTimer, "field 'imgTimer'"), R.id.imgTimer, "field 'imgTimer'");
    target.imgHoliday = finder.castView(finder.findRequiredView(source, R.id.imgHoliday, "field 'imgHoliday'"), R.id.imgHoliday, "field 'imgHoliday'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.points = finder.castView(finder.findRequiredView(source, R.id.points, "field 'points'"), R.id.points, "field 'points'");
    // laySpeed, layTimer and layHoliday have no field in the activity; only a listener is attached
    // to them.
    view = finder.findRequiredView(source, R.id.laySpeed, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layTimer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layHoliday, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tvSpeed = null;
    target.imgSpeed = null;
    target.layModel = null;
    target.imgModel = null;
    target.imgTimer = null;
    target.imgHoliday = null;
    target.viewPager = null;
    target.points = null;
  }
}
