/*
 * Binds the socket detail screen's text views, the speed row and the four images into the
 * activity's fields. It also attaches debouncing click listeners to the device image and to the
 * timer, mode and holiday rows. Every listener passes the clicked view to the same onClick, which
 * branches on the view's id. unbind sets all nine bound fields back to null.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class SocketDetailActivity$$ViewBinder<T extends SocketDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvModel = finder.castView(finder.findRequiredView(source, R.id.tvModel, "field 'tvModel'"), R.id.tvModel, "field 'tvModel'");
    target.tvTimer = finder.castView(finder.findRequiredView(source, R.id.tvTimer, "field 'tvTimer'"), R.id.tvTimer, "field 'tvTimer'");
    target.tvHoliday = finder.castView(finder.findRequiredView(source, R.id.tvHoliday, "field 'tvHoliday'"), R.id.tvHoliday, "field 'tvHoliday'");
    target.laySpeed = finder.castView(finder.findRequiredView(source, R.id.laySpeed, "field 'laySpeed'"), R.id.laySpeed, "field 'laySpeed'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    View view;
    // The device image is both stored in a field and given a listener, so its lookup description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.imgDevice, "field 'imgDevice' and method 'onClick'");
    target.imgDevice = finder.castView(view, R.id.imgDevice, "field 'imgDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgModel = finder.castView(finder.findRequiredView(source, R.id.imgModel, "field 'imgModel'"), R.id.imgModel, "field 'imgModel'");
    target.imgTimer = finder.castView(finder.findRequiredView(source, R.id.imgTimer, "field 'imgTimer'"), R.id.imgTimer, "field 'imgTimer'");
    target.imgHoliday = finder.castView(finder.findRequiredView(source, R.id.imgHoliday, "field 'imgHoliday'"), R.id.imgHoliday, "field 'imgHoliday'");
    // The timer, mode and holiday rows get listeners only and no fields, so unbind leaves them
    // alone. Their clicks reach onClick with the row view itself, whose id selects the case.
    view = finder.findRequiredView(source, R.id.layTimer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layModel, "method 'onClick'");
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

  @Override
  public void unbind(T target) {
    // The click listeners are not removed here. Only the references held in the activity's fields
    // are cleared.
    target.tvModel = null;
    target.tvTimer = null;
    target.tvHoliday = null;
    target.laySpeed = null;
    target.tvName = null;
    target.imgDevice = null;
    target.imgModel = null;
    target.imgTimer = null;
    target.imgHoliday = null;
  }
}
