/*
 * Wires ManagerDeviceActivity's four view fields to their layout views by id. Each lookup uses
 * findRequiredView, which throws at once if the id is absent from the layout, so after bind the
 * activity never holds a null tvHomeName, lvDevice, recyclerHome or layList.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsavio.tempcontroller.R;

public class ManagerDeviceActivity$$ViewBinder<T extends ManagerDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvHomeName, "field 'tvHomeName'");
    target.tvHomeName = finder.castView(view, R.id.tvHomeName, "field 'tvHomeName'");
    view = finder.findRequiredView(source, R.id.lvDevice, "field 'lvDevice'");
    target.lvDevice = finder.castView(view, R.id.lvDevice, "field 'lvDevice'");
    view = finder.findRequiredView(source, R.id.recyclerHome, "field 'recyclerHome'");
    target.recyclerHome = finder.castView(view, R.id.recyclerHome, "field 'recyclerHome'");
    view = finder.findRequiredView(source, R.id.layList, "field 'layList'");
    target.layList = finder.castView(view, R.id.layList, "field 'layList'");
  }

  /**
   * Sets each bound field back to null so the activity no longer holds the views it was given in
   * bind.
   */
  @Override public void unbind(T target) {
    target.tvHomeName = null;
    target.lvDevice = null;
    target.recyclerHome = null;
    target.layList = null;
  }
}
