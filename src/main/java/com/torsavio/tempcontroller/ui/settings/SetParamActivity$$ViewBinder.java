/*
 * Connects the settings screen's layout to its fields and click handlers. bind looks up each view
 * by resource id in source and stores it in the matching target field. Where target.onClick must
 * run, it also attaches a click listener. It fills two arrays whose order gives the row indices
 * the screen relies on. unbind later sets every stored field back to null. bind has to run before
 * target touches any of these fields, because until then they are unset, and after unbind they are
 * null again.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

/**
 * The bound on T lets bind write straight into the screen's package-visible fields and call its
 * onClick without casts.
 */
public class SetParamActivity$$ViewBinder<T extends com.torsavio.tempcontroller.ui.settings.SetParamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup; each listener is attached right after its own
    // lookup, before view is reassigned.
    View view;
    // findRequiredView fails with an exception if the id is absent from source, and the quoted
    // text names the field in that error. castView then casts the found view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.tvModel, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tvModel, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.tvTempAntifreeze, "field 'mTvTempAntifreeze'");
    target.mTvTempAntifreeze = finder.castView(view, R.id.tvTempAntifreeze, "field 'mTvTempAntifreeze'");
    view = finder.findRequiredView(source, R.id.tvOutputDelay, "field 'mTvOutputDelay'");
    target.mTvOutputDelay = finder.castView(view, R.id.tvOutputDelay, "field 'mTvOutputDelay'");
    view = finder.findRequiredView(source, R.id.tvTempReturn, "field 'mTvTempReturn'");
    target.mTvTempReturn = finder.castView(view, R.id.tvTempReturn, "field 'mTvTempReturn'");
    // This view both fills a field and forwards clicks, so the description mentions both the field
    // and the method.
    view = finder.findRequiredView(source, R.id.tvTempKeep, "field 'mTvTempKeep' and method 'onClick'");
    target.mTvTempKeep = finder.castView(view, R.id.tvTempKeep, "field 'mTvTempKeep'");
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled. Every handler here forwards to the same target.onClick, which tells the sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through unchanged so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTimeKeep, "field 'mTvTimeKeep' and method 'onClick'");
    target.mTvTimeKeep = finder.castView(view, R.id.tvTimeKeep, "field 'mTvTimeKeep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvKeyboard, "field 'mTvKeyboard'");
    target.mTvKeyboard = finder.castView(view, R.id.tvKeyboard, "field 'mTvKeyboard'");
    view = finder.findRequiredView(source, R.id.tvStandby, "field 'mTvStandby'");
    target.mTvStandby = finder.castView(view, R.id.tvStandby, "field 'mTvStandby'");
    view = finder.findRequiredView(source, R.id.tvStandbyMore, "field 'mTvStandbyMore'");
    target.mTvStandbyMore = finder.castView(view, R.id.tvStandbyMore, "field 'mTvStandbyMore'");
    view = finder.findRequiredView(source, R.id.tvWorkModel, "field 'tvWorkModel'");
    target.tvWorkModel = finder.castView(view, R.id.tvWorkModel, "field 'tvWorkModel'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = finder.castView(view, R.id.btnSave, "field 'mBtnSave'");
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
    // layMore is the container the screen hides when it is launched to edit only one setting.
    view = finder.findRequiredView(source, R.id.layMore, "field 'layMore'");
    target.layMore = finder.castView(view, R.id.layMore, "field 'layMore'");
    view = finder.findRequiredView(source, R.id.wheelModel, "field 'wheelModel'");
    target.wheelModel = finder.castView(view, R.id.wheelModel, "field 'wheelModel'");
    view = finder.findRequiredView(source, R.id.wheelTempAntifreeze, "field 'wheelTempAntifreeze'");
    target.wheelTempAntifreeze = finder.castView(view, R.id.wheelTempAntifreeze, "field 'wheelTempAntifreeze'");
    view = finder.findRequiredView(source, R.id.wheelTimeDelay, "field 'wheelTimeDelay'");
    target.wheelTimeDelay = finder.castView(view, R.id.wheelTimeDelay, "field 'wheelTimeDelay'");
    view = finder.findRequiredView(source, R.id.wheelTempReturn, "field 'wheelTempReturn'");
    target.wheelTempReturn = finder.castView(view, R.id.wheelTempReturn, "field 'wheelTempReturn'");
    view = finder.findRequiredView(source, R.id.wheelTempHolding, "field 'wheelTempHolding'");
    target.wheelTempHolding = finder.castView(view, R.id.wheelTempHolding, "field 'wheelTempHolding'");
    view = finder.findRequiredView(source, R.id.wheelHour, "field 'wheelHour'");
    target.wheelHour = finder.castView(view, R.id.wheelHour, "field 'wheelHour'");
    view = finder.findRequiredView(source, R.id.wheelMin, "field 'wheelMin'");
    target.wheelMin = finder.castView(view, R.id.wheelMin, "field 'wheelMin'");
    // The four digit wheels are bound separately, and save later joins their four selected indices
    // into one code.
    view = finder.findRequiredView(source, R.id.wheelPass0, "field 'wheelPass0'");
    target.wheelPass0 = finder.castView(view, R.id.wheelPass0, "field 'wheelPass0'");
    view = finder.findRequiredView(source, R.id.wheelPass1, "field 'wheelPass1'");
    target.wheelPass1 = finder.castView(view, R.id.wheelPass1, "field 'wheelPass1'");
    view = finder.findRequiredView(source, R.id.wheelPass2, "field 'wheelPass2'");
    target.wheelPass2 = finder.castView(view, R.id.wheelPass2, "field 'wheelPass2'");
    view = finder.findRequiredView(source, R.id.wheelPass3, "field 'wheelPass3'");
    target.wheelPass3 = finder.castView(view, R.id.wheelPass3, "field 'wheelPass3'");
    view = finder.findRequiredView(source, R.id.wheelSwitch, "field 'wheelSwitch'");
    target.wheelSwitch = finder.castView(view, R.id.wheelSwitch, "field 'wheelSwitch'");
    view = finder.findRequiredView(source, R.id.wheelSwitchStandy, "field 'wheelSwitchStandy'");
    target.wheelSwitchStandy = finder.castView(view, R.id.wheelSwitchStandy, "field 'wheelSwitchStandy'");
    view = finder.findRequiredView(source, R.id.wheelWorkModel, "field 'wheelWorkModel'");
    target.wheelWorkModel = finder.castView(view, R.id.wheelWorkModel, "field 'wheelWorkModel'");
    // The row containers from here to the end of this block get click handlers but no single
    // field. They reach the screen only through the layouts array built below.
    view = finder.findRequiredView(source, R.id.layModel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layAntifreeze, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layOutputDelay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layTempReturn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layKeyboard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layStandby, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layWorkModel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order of this array sets the row index: 0 model, 1 antifreeze, 2 output delay, 3 return,
    // 4 temp keep, 5 keyboard, 6 standby, 7 work model. initSelectedLayout and the work-model
    // visibility check index into it directly. layTempKeep appears only here, because its clicks
    // arrive through tvTempKeep and tvTimeKeep instead.
    target.layouts = ButterKnife.Finder.arrayOf(finder.<android.widget.LinearLayout>findRequiredView(source, R.id.layModel, "field 'layouts'"), finder.<android.widget.LinearLayout>findRequiredView(source, R.id.layAntifreeze, "field 'layouts'"), finder.<android.widget.LinearLayout>findRequiredView(source, R.id.layOutputDelay, "field 'layouts'"), finder.<android.widget.LinearLayout>findRequiredView(source, R.id.layTempReturn, "field 'layouts'"), finder.<android.widget.LinearLayout>findRequiredView(source, R.id.layTempKeep, "field 'layouts'"), finder.<android.widget.LinearLayout>findRequiredView(source, R.id.layKeyboard, "field 'layouts'"), finder.<android.widget.LinearLayout>findRequiredView(source, R.id.layStandby, "field 'layouts'"), finder.<android.widget.LinearLayout>findRequiredView(source, R.id.layWorkModel, "field 'layouts'"));
    // tvDescs runs parallel to layouts. Entry i is the label that gets recoloured when row i is
    // selected, so both arrays must stay the same length and order.
    target.tvDescs = ButterKnife.Finder.arrayOf(finder.<android.widget.TextView>findRequiredView(source, R.id.tv1, "field 'tvDescs'"), finder.<android.widget.TextView>findRequiredView(source, R.id.tv2, "field 'tvDescs'"), finder.<android.widget.TextView>findRequiredView(source, R.id.tv3, "field 'tvDescs'"), finder.<android.widget.TextView>findRequiredView(source, R.id.tv4, "field 'tvDescs'"), finder.<android.widget.TextView>findRequiredView(source, R.id.tv5, "field 'tvDescs'"), finder.<android.widget.TextView>findRequiredView(source, R.id.tv6, "field 'tvDescs'"), finder.<android.widget.TextView>findRequiredView(source, R.id.tv7, "field 'tvDescs'"), finder.<android.widget.TextView>findRequiredView(source, R.id.tv8, "field 'tvDescs'"));
  }

  /**
   * unbind only clears the field references. The click listeners attached in bind stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tvModel = null;
    target.mTvTempAntifreeze = null;
    target.mTvOutputDelay = null;
    target.mTvTempReturn = null;
    target.mTvTempKeep = null;
    target.mTvTimeKeep = null;
    target.mTvKeyboard = null;
    target.mTvStandby = null;
    target.mTvStandbyMore = null;
    target.tvWorkModel = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.layMore = null;
    target.wheelModel = null;
    target.wheelTempAntifreeze = null;
    target.wheelTimeDelay = null;
    target.wheelTempReturn = null;
    target.wheelTempHolding = null;
    target.wheelHour = null;
    target.wheelMin = null;
    target.wheelPass0 = null;
    target.wheelPass1 = null;
    target.wheelPass2 = null;
    target.wheelPass3 = null;
    target.wheelSwitch = null;
    target.wheelSwitchStandy = null;
    target.wheelWorkModel = null;
    // Clearing both arrays drops the last references to the row containers and labels, which have
    // no single fields of their own.
    target.layouts = null;
    target.tvDescs = null;
  }
}
