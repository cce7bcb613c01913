/*
 * Connects the heat detail screen's layout to its fields and its click handler. bind looks up each
 * required view by id in source and casts it into the matching field on target, then gives five
 * container views a debouncing click listener that forwards to target.onClick. unbind nulls the
 * six view fields again.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class HeatDetailActivity$$ViewBinder<T extends HeatDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that uses the quoted text when the id is absent from
    // the layout, so a renamed id surfaces here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.imgModel, "field 'imgModel'");
    target.imgModel = finder.castView(view, R.id.imgModel, "field 'imgModel'");
    view = finder.findRequiredView(source, R.id.imgTimer, "field 'imgTimer'");
    target.imgTimer = finder.castView(view, R.id.imgTimer, "field 'imgTimer'");
    view = finder.findRequiredView(source, R.id.imgHoliday, "field 'imgHoliday'");
    target.imgHoliday = finder.castView(view, R.id.imgHoliday, "field 'imgHoliday'");
    view = finder.findRequiredView(source, R.id.tvHoliday, "field 'tvHoliday'");
    target.tvHoliday = finder.castView(view, R.id.tvHoliday, "field 'tvHoliday'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.points, "field 'points'");
    target.points = finder.castView(view, R.id.points, "field 'points'");
    // All five containers share one handler, which tells them apart by the clicked view's id. The
    // debouncing listener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.layTimer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layModel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layHoliday, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layTimerHeating, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layTimerHotWater, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.imgModel = null;
    target.imgTimer = null;
    target.imgHoliday = null;
    target.tvHoliday = null;
    target.viewPager = null;
    target.points = null;
  }
}
