/*
 * Connects HotWaterTimingActivity to its layout. bind looks up each view by resource id in source,
 * casts it to the field's type and stores it on the target. For the week buttons, the four slot
 * rows and the save and cancel buttons, it also attaches a click listener that forwards to
 * target.onClick. unbind nulls the same fields again. The fields stay null until bind has run, so
 * the activity can only read them after that; after unbind they are null again while the listeners
 * stay on the views.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

/**
 * T lets the binder serve HotWaterTimingActivity or any subclass. The fields it writes have no
 * access modifier, so the binder must sit in the activity's package to assign them.
 */
public class HotWaterTimingActivity$$ViewBinder<T extends HotWaterTimingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are searched for inside source. findRequiredView throws when an id is
   * absent and puts the quoted description in its message, so a layout that lacks one of these ids
   * fails here instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For each clickable widget, view is reused: the same instance is stored on the target through
    // castView and then given its listener.
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_1, "field 'mBtnWeek741' and method 'onClick'");
    // castView checks the found view against the field's type, RadioButton for these, and throws
    // with the description when the types differ.
    target.mBtnWeek741 = finder.castView(view, R.id.btnWeek_7_4_1, "field 'mBtnWeek741'");
    // DebouncingOnClickListener lets one click through and drops further ones until the main
    // thread has moved on, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler. target.onClick tells them apart by view id, so
        // each id wired here needs a matching case there to have any effect.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_2, "field 'mBtnWeek742' and method 'onClick'");
    target.mBtnWeek742 = finder.castView(view, R.id.btnWeek_7_4_2, "field 'mBtnWeek742'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_3, "field 'mBtnWeek743' and method 'onClick'");
    target.mBtnWeek743 = finder.castView(view, R.id.btnWeek_7_4_3, "field 'mBtnWeek743'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_4, "field 'mBtnWeek744' and method 'onClick'");
    target.mBtnWeek744 = finder.castView(view, R.id.btnWeek_7_4_4, "field 'mBtnWeek744'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_5, "field 'mBtnWeek745' and method 'onClick'");
    target.mBtnWeek745 = finder.castView(view, R.id.btnWeek_7_4_5, "field 'mBtnWeek745'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_6, "field 'mBtnWeek746' and method 'onClick'");
    target.mBtnWeek746 = finder.castView(view, R.id.btnWeek_7_4_6, "field 'mBtnWeek746'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_7, "field 'mBtnWeek747' and method 'onClick'");
    target.mBtnWeek747 = finder.castView(view, R.id.btnWeek_7_4_7, "field 'mBtnWeek747'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable views use the compact form: look up, cast and assign, with no listener.
    target.mLayWeek74 = finder.castView(finder.findRequiredView(source, R.id.layWeek_7_4, "field 'mLayWeek74'"), R.id.layWeek_7_4, "field 'mLayWeek74'");
    view = finder.findRequiredView(source, R.id.btnWeek_5_2_1, "field 'btnWeek_5_2_1' and method 'onClick'");
    target.btnWeek_5_2_1 = finder.castView(view, R.id.btnWeek_5_2_1, "field 'btnWeek_5_2_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_5_2_2, "field 'btnWeek_5_2_2' and method 'onClick'");
    target.btnWeek_5_2_2 = finder.castView(view, R.id.btnWeek_5_2_2, "field 'btnWeek_5_2_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayWeek52 = finder.castView(finder.findRequiredView(source, R.id.layWeek_5_2, "field 'mLayWeek52'"), R.id.layWeek_5_2, "field 'mLayWeek52'");
    // mLayWeek24 is looked up under the btnWeek_24 id and cast to LinearLayout. castView throws if
    // the view with that id in the layout is of another type.
    target.mLayWeek24 = finder.castView(finder.findRequiredView(source, R.id.btnWeek_24, "field 'mLayWeek24'"), R.id.btnWeek_24, "field 'mLayWeek24'");
    // The time labels come in four numbered sets, 0 to 3. Each set has on-hour, on-minute,
    // off-hour and off-minute views, and the activity indexes them by that number.
    target.mTvTiming0Hour = finder.castView(finder.findRequiredView(source, R.id.tvTiming0Hour, "field 'mTvTiming0Hour'"), R.id.tvTiming0Hour, "field 'mTvTiming0Hour'");
    target.mTvTiming0Min = finder.castView(finder.findRequiredView(source, R.id.tvTiming0Min, "field 'mTvTiming0Min'"), R.id.tvTiming0Min, "field 'mTvTiming0Min'");
    target.mTvTimingOff0Hour = finder.castView(finder.findRequiredView(source, R.id.tvTimingOff0Hour, "field 'mTvTimingOff0Hour'"), R.id.tvTimingOff0Hour, "field 'mTvTimingOff0Hour'");
    target.mTvTimingOff0Min = finder.castView(finder.findRequiredView(source, R.id.tvTimingOff0Min, "field 'mTvTimingOff0Min'"), R.id.tvTimingOff0Min, "field 'mTvTimingOff0Min'");
    // The row container of each time slot is clickable, not its text views, so a tap anywhere on
    // the row reaches onClick under the laySetting id.
    view = finder.findRequiredView(source, R.id.laySetting0, "field 'mLaySetting0' and method 'onClick'");
    target.mLaySetting0 = finder.castView(view, R.id.laySetting0, "field 'mLaySetting0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTiming1Hour = finder.castView(finder.findRequiredView(source, R.id.tvTiming1Hour, "field 'mTvTiming1Hour'"), R.id.tvTiming1Hour, "field 'mTvTiming1Hour'");
    target.mTvTiming1Min = finder.castView(finder.findRequiredView(source, R.id.tvTiming1Min, "field 'mTvTiming1Min'"), R.id.tvTiming1Min, "field 'mTvTiming1Min'");
    target.mTvTimingOff1Hour = finder.castView(finder.findRequiredView(source, R.id.tvTimingOff1Hour, "field 'mTvTimingOff1Hour'"), R.id.tvTimingOff1Hour, "field 'mTvTimingOff1Hour'");
    target.mTvTimingOff1Min = finder.castView(finder.findRequiredView(source, R.id.tvTimingOff1Min, "field 'mTvTimingOff1Min'"), R.id.tvTimingOff1Min, "field 'mTvTimingOff1Min'");
    view = finder.findRequiredView(source, R.id.laySetting1, "field 'mLaySetting1' and method 'onClick'");
    target.mLaySetting1 = finder.castView(view, R.id.laySetting1, "field 'mLaySetting1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTiming2Hour = finder.castView(finder.findRequiredView(source, R.id.tvTiming2Hour, "field 'mTvTiming2Hour'"), R.id.tvTiming2Hour, "field 'mTvTiming2Hour'");
    target.mTvTiming2Min = finder.castView(finder.findRequiredView(source, R.id.tvTiming2Min, "field 'mTvTiming2Min'"), R.id.tvTiming2Min, "field 'mTvTiming2Min'");
    target.mTvTimingOff2Hour = finder.castView(finder.findRequiredView(source, R.id.tvTimingOff2Hour, "field 'mTvTimingOff2Hour'"), R.id.tvTimingOff2Hour, "field 'mTvTimingOff2Hour'");
    target.mTvTimingOff2Min = finder.castView(finder.findRequiredView(source, R.id.tvTimingOff2Min, "field 'mTvTimingOff2Min'"), R.id.tvTimingOff2Min, "field 'mTvTimingOff2Min'");
    view = finder.findRequiredView(source, R.id.laySetting2, "field 'mLaySetting2' and method 'onClick'");
    target.mLaySetting2 = finder.castView(view, R.id.laySetting2, "field 'mLaySetting2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTiming3Hour = finder.castView(finder.findRequiredView(source, R.id.tvTiming3Hour, "field 'mTvTiming3Hour'"), R.id.tvTiming3Hour, "field 'mTvTiming3Hour'");
    target.mTvTiming3Min = finder.castView(finder.findRequiredView(source, R.id.tvTiming3Min, "field 'mTvTiming3Min'"), R.id.tvTiming3Min, "field 'mTvTiming3Min'");
    view = finder.findRequiredView(source, R.id.laySetting3, "field 'mLaySetting3' and method 'onClick'");
    target.mLaySetting3 = finder.castView(view, R.id.laySetting3, "field 'mLaySetting3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTimingOff3Hour = finder.castView(finder.findRequiredView(source, R.id.tvTimingOff3Hour, "field 'mTvTimingOff3Hour'"), R.id.tvTimingOff3Hour, "field 'mTvTimingOff3Hour'");
    target.mTvTimingOff3Min = finder.castView(finder.findRequiredView(source, R.id.tvTimingOff3Min, "field 'mTvTimingOff3Min'"), R.id.tvTimingOff3Min, "field 'mTvTimingOff3Min'");
    // The four wheels are plain fields here; the activity sets up their selection listeners itself
    // in initData.
    target.mWheelHour = finder.castView(finder.findRequiredView(source, R.id.wheelHour, "field 'mWheelHour'"), R.id.wheelHour, "field 'mWheelHour'");
    target.mWheelMin = finder.castView(finder.findRequiredView(source, R.id.wheelMin, "field 'mWheelMin'"), R.id.wheelMin, "field 'mWheelMin'");
    target.mWheelOffHour = finder.castView(finder.findRequiredView(source, R.id.wheelOffHour, "field 'mWheelOffHour'"), R.id.wheelOffHour, "field 'mWheelOffHour'");
    target.mWheelOffMin = finder.castView(finder.findRequiredView(source, R.id.wheelOffMin, "field 'mWheelOffMin'"), R.id.wheelOffMin, "field 'mWheelOffMin'");
    // Save and cancel go through the same onClick as the other views, with no behaviour of their
    // own in the binder.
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
  }

  /**
   * Clears each field that bind assigned, in the same order, so the activity stops holding view
   * references. The click listeners are not removed and still reference target.
   */
  @Override public void unbind(T target) {
    target.mBtnWeek741 = null;
    target.mBtnWeek742 = null;
    target.mBtnWeek743 = null;
    target.mBtnWeek744 = null;
    target.mBtnWeek745 = null;
    target.mBtnWeek746 = null;
    target.mBtnWeek747 = null;
    target.mLayWeek74 = null;
    target.btnWeek_5_2_1 = null;
    target.btnWeek_5_2_2 = null;
    target.mLayWeek52 = null;
    target.mLayWeek24 = null;
    target.mTvTiming0Hour = null;
    target.mTvTiming0Min = null;
    target.mTvTimingOff0Hour = null;
    target.mTvTimingOff0Min = null;
    target.mLaySetting0 = null;
    target.mTvTiming1Hour = null;
    target.mTvTiming1Min = null;
    target.mTvTimingOff1Hour = null;
    target.mTvTimingOff1Min = null;
    target.mLaySetting1 = null;
    target.mTvTiming2Hour = null;
    target.mTvTiming2Min = null;
    target.mTvTimingOff2Hour = null;
    target.mTvTimingOff2Min = null;
    target.mLaySetting2 = null;
    target.mTvTiming3Hour = null;
    target.mTvTiming3Min = null;
    target.mLaySetting3 = null;
    target.mTvTimingOff3Hour = null;
    target.mTvTimingOff3Min = null;
    target.mWheelHour = null;
    target.mWheelMin = null;
    target.mWheelOffHour = null;
    target.mWheelOffMin = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
  }
}
