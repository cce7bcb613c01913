/*
 * Connects the SSID label, the password field and the save and cancel buttons of the Wi-Fi layout
 * to the activity's fields by id. The field names differ from the ids, e.g. edPassWord fills
 * mEdPassWord. Both buttons call the activity's onClick.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class SetWifiActivity$$ViewBinder<T extends SetWifiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSSID, "field 'tvSSID'");
    target.tvSSID = finder.castView(view, R.id.tvSSID, "field 'tvSSID'");
    // findRequiredView fails with the quoted description if the id is missing; castView gives the
    // view the EditText type of the field.
    view = finder.findRequiredView(source, R.id.edPassWord, "field 'mEdPassWord'");
    target.mEdPassWord = finder.castView(view, R.id.edPassWord, "field 'mEdPassWord'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = finder.castView(view, R.id.btnSave, "field 'mBtnSave'");
    // Debouncing stops a double tap from starting the connect step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = finder.castView(view, R.id.btnCancel, "field 'mBtnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the four view references; listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.tvSSID = null;
    target.mEdPassWord = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
  }
}
