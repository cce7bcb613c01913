/*
 * Binds ManagerDeviceLocationAddActivity's list and name field by id and routes taps on btnNext to
 * its buttonClicks method. The click goes through DebouncingOnClickListener, so a quick second tap
 * is dropped and the next screen is not opened twice; unbind clears only the two fields.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class ManagerDeviceLocationAddActivity$$ViewBinder<T extends ManagerDeviceLocationAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvDevice, "field 'lvDevice'");
    target.lvDevice = finder.castView(view, R.id.lvDevice, "field 'lvDevice'");
    view = finder.findRequiredView(source, R.id.tvDeviceTypeName, "field 'tvDeviceTypeName'");
    target.tvDeviceTypeName = finder.castView(view, R.id.tvDeviceTypeName, "field 'tvDeviceTypeName'");
    // The description names the method, so a layout without btnNext is reported as a failure to
    // bind buttonClicks.
    view = finder.findRequiredView(source, R.id.btnNext, "method 'buttonClicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.buttonClicks(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvDevice = null;
    target.tvDeviceTypeName = null;
  }
}
