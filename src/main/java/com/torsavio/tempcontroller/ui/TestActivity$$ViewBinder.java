/*
 * Binds TestActivity's arcProgress field to the view with id arcProgress, failing through Butter
 * Knife if it is missing or of another type, and clears the field in unbind.
 */
package com.torsavio.tempcontroller.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torsavio.tempcontroller.R;

public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arcProgress, "field 'arcProgress'");
    target.arcProgress = finder.castView(view, R.id.arcProgress, "field 'arcProgress'");
  }

  @Override public void unbind(T target) {
    target.arcProgress = null;
  }
}
