/*
 * Connects RegisterActivity's seven view fields to the views with matching ids in source, and
 * sends clicks on four of them (the checkbox, the agreement text, the register button and the
 * login link) to target.onClick. bind looks up each id with findRequiredView and casts it to the
 * field's type with castView. For the clickable views it also attaches a
 * DebouncingOnClickListener. unbind clears the same seven fields.
 */
package com.torsavio.tempcontroller.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the label Butter Knife puts in its exception when the id is
    // missing or the view has the wrong type; findRequiredView fails instead of returning null.
    view = finder.findRequiredView(source, R.id.edName, "field 'edName'");
    target.edName = finder.castView(view, R.id.edName, "field 'edName'");
    view = finder.findRequiredView(source, R.id.edPass, "field 'edPass'");
    target.edPass = finder.castView(view, R.id.edPass, "field 'edPass'");
    view = finder.findRequiredView(source, R.id.edPassAgain, "field 'edPassAgain'");
    target.edPassAgain = finder.castView(view, R.id.edPassAgain, "field 'edPassAgain'");
    view = finder.findRequiredView(source, R.id.cbAgreement, "field 'cbAgreement' and method 'onClick'");
    target.cbAgreement = finder.castView(view, R.id.cbAgreement, "field 'cbAgreement'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = finder.castView(view, R.id.tvAgreement, "field 'tvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvToLogin, "field 'tvToLogin' and method 'onClick'");
    target.tvToLogin = finder.castView(view, R.id.tvToLogin, "field 'tvToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views; the click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.edName = null;
    target.edPass = null;
    target.edPassAgain = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.btnRegister = null;
    target.tvToLogin = null;
  }
}
