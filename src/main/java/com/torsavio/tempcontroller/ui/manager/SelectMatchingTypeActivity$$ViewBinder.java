/*
 * Binds the matching-type screen's radio group and its two radio buttons into the activity's
 * fields, and sends clicks on the next button to onViewClicked. bind finds each required view by
 * id, casts it and assigns it. unbind sets the same three fields back to null.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class SelectMatchingTypeActivity$$ViewBinder<T extends SelectMatchingTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'"), R.id.radioGroup, "field 'radioGroup'");
    target.btnQRCode = finder.castView(finder.findRequiredView(source, R.id.btnQRCode, "field 'btnQRCode'"), R.id.btnQRCode, "field 'btnQRCode'");
    target.btnMatchAuto = finder.castView(finder.findRequiredView(source, R.id.btnMatchAuto, "field 'btnMatchAuto'"), R.id.btnMatchAuto, "field 'btnMatchAuto'");
    View view;
    // The next button is only looked up to attach its listener and has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.radioGroup = null;
    target.btnQRCode = null;
    target.btnMatchAuto = null;
  }
}
