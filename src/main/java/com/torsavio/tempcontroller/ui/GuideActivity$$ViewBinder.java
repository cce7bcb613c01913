/*
 * Binds the required btnEnter view of GuideActivity by id, throwing if it is missing, and clears
 * the field again on unbind. The click listener is set in GuideActivity itself.
 */
package com.torsavio.tempcontroller.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torsavio.tempcontroller.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnEnter, "field 'btnEnter'");
    target.btnEnter = finder.castView(view, R.id.btnEnter, "field 'btnEnter'");
  }

  @Override
  public void unbind(T target) {
    target.btnEnter = null;
  }
}
