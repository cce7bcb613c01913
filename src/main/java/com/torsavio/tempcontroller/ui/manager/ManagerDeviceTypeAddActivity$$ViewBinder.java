/*
 * Binds ManagerDeviceTypeAddActivity's type list by id and sends debounced taps on btnNext to
 * buttonClicks, so one quick double tap starts at most one next screen. Only lvDevice is cleared
 * on unbind.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class ManagerDeviceTypeAddActivity$$ViewBinder<T extends ManagerDeviceTypeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvDevice, "field 'lvDevice'");
    target.lvDevice = finder.castView(view, R.id.lvDevice, "field 'lvDevice'");
    // btnNext is required too: a layout without it fails here rather than leaving Next with no
    // handler.
    view = finder.findRequiredView(source, R.id.btnNext, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.buttonClicks(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvDevice = null;
  }
}
