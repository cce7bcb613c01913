/*
 * ButterKnife binder for ForgetPassActivity. bind looks up the email field and both buttons by id
 * in the source, throws if any of them is missing, stores them on the target and routes both
 * button clicks to the target's onClick. unbind clears the three fields.
 */
package com.torsavio.tempcontroller.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class ForgetPassActivity$$ViewBinder<T extends ForgetPassActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edName, "field 'edName'");
    target.edName = finder.castView(view, R.id.edName, "field 'edName'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on submit triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edName = null;
    target.btnSubmit = null;
    target.btnBack = null;
  }
}
