/*
 * ButterKnife binder for LoginActivity. bind finds the email and password fields, the
 * forgot-password and register links and the login button by id, and throws with the quoted field
 * name if any is absent. The three clickable views all call the target's single onClick, which
 * tells them apart by view id. unbind nulls the five fields so the activity drops its view
 * references.
 */
package com.torsavio.tempcontroller.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edName, "field 'edName'");
    target.edName = finder.castView(view, R.id.edName, "field 'edName'");
    view = finder.findRequiredView(source, R.id.edPass, "field 'edPass'");
    target.edPass = finder.castView(view, R.id.edPass, "field 'edPass'");
    view = finder.findRequiredView(source, R.id.tvForgetPass, "field 'tvForgetPass' and method 'onClick'");
    target.tvForgetPass = finder.castView(view, R.id.tvForgetPass, "field 'tvForgetPass'");
    // Each listener is debounced, so rapid repeated taps on a link or on login produce one onClick
    // and, for login, one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tvRegister, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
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
    target.edPass = null;
    target.tvForgetPass = null;
    target.tvRegister = null;
    target.btnLogin = null;
  }
}
