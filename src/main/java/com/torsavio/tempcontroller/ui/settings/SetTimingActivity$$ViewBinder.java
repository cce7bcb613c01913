/*
 * Connects SetTimingActivity's view fields to the views of its layout and sends their clicks to
 * its onClick method. bind looks up each id under source through the Finder, casts the view to the
 * field's declared type and stores it on target. For the 15 clickable ids it also attaches a
 * debouncing listener that forwards to target.onClick(view). unbind sets the same fields back to
 * null. The fields are filled only between a bind and the following unbind, and bind needs every
 * listed id to exist under source.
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
 * T may be SetTimingActivity or any subclass. The fields are assigned directly on target, so they
 * must stay non-private and the activity must stay in this package.
 */
public class SetTimingActivity$$ViewBinder<T extends com.torsavio.tempcontroller.ui.settings.SetTimingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view that also needs a click listener is fetched into the shared local view and then
   * handled in three steps: look up, cast into the field, attach the listener. Views that only
   * fill a field are looked up inline in one statement.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is not found under source. The
    // description string names both the field and the method, so the message shows what depends on
    // the view. castView then checks the view against the field's type, here RadioButton.
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_1, "field 'mBtnWeek741' and method 'onClick'");
    target.mBtnWeek741 = finder.castView(view, R.id.btnWeek_7_4_1, "field 'mBtnWeek741'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been re-enabled. doClick receives the clicked view, so the shared onClick can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_2, "field 'mBtnWeek742' and method 'onClick'");
    target.mBtnWeek742 = finder.castView(view, R.id.btnWeek_7_4_2, "field 'mBtnWeek742'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_3, "field 'mBtnWeek743' and method 'onClick'");
    target.mBtnWeek743 = finder.castView(view, R.id.btnWeek_7_4_3, "field 'mBtnWeek743'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_4, "field 'mBtnWeek744' and method 'onClick'");
    target.mBtnWeek744 = finder.castView(view, R.id.btnWeek_7_4_4, "field 'mBtnWeek744'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_5, "field 'mBtnWeek745' and method 'onClick'");
    target.mBtnWeek745 = finder.castView(view, R.id.btnWeek_7_4_5, "field 'mBtnWeek745'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_6, "field 'mBtnWeek746' and method 'onClick'");
    target.mBtnWeek746 = finder.castView(view, R.id.btnWeek_7_4_6, "field 'mBtnWeek746'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_7_4_7, "field 'mBtnWeek747' and method 'onClick'");
    target.mBtnWeek747 = finder.castView(view, R.id.btnWeek_7_4_7, "field 'mBtnWeek747'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The 7+4 group container is only stored and gets no listener. It is cast to the RadioGroup
    // field type, so the layout must declare this id as a RadioGroup.
    target.mLayWeek74 = finder.castView(finder.findRequiredView(source, R.id.layWeek_7_4, "field 'mLayWeek74'"), R.id.layWeek_7_4, "field 'mLayWeek74'");
    // These two fields keep the underscore names the activity declares, and they go through the
    // same onClick as the 7+4 buttons.
    view = finder.findRequiredView(source, R.id.btnWeek_5_2_1, "field 'btnWeek_5_2_1' and method 'onClick'");
    target.btnWeek_5_2_1 = finder.castView(view, R.id.btnWeek_5_2_1, "field 'btnWeek_5_2_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnWeek_5_2_2, "field 'btnWeek_5_2_2' and method 'onClick'");
    target.btnWeek_5_2_2 = finder.castView(view, R.id.btnWeek_5_2_2, "field 'btnWeek_5_2_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLayWeek52 = finder.castView(finder.findRequiredView(source, R.id.layWeek_5_2, "field 'mLayWeek52'"), R.id.layWeek_5_2, "field 'mLayWeek52'");
    // Field mLayWeek24 is bound from id btnWeek_24 and typed LinearLayout. If either the id or the
    // field is renamed, the change must be made both here and on the matching @Bind in the
    // activity.
    target.mLayWeek24 = finder.castView(finder.findRequiredView(source, R.id.btnWeek_24, "field 'mLayWeek24'"), R.id.btnWeek_24, "field 'mLayWeek24'");
    // The hour, minute and temperature text views of each slot row are only stored. The activity
    // puts them into lists by slot number and writes into them.
    target.mTvTiming0Hour = finder.castView(finder.findRequiredView(source, R.id.tvTiming0Hour, "field 'mTvTiming0Hour'"), R.id.tvTiming0Hour, "field 'mTvTiming0Hour'");
    target.mTvTiming0Min = finder.castView(finder.findRequiredView(source, R.id.tvTiming0Min, "field 'mTvTiming0Min'"), R.id.tvTiming0Min, "field 'mTvTiming0Min'");
    target.mTvTiming0Temp = finder.castView(finder.findRequiredView(source, R.id.tvTiming0Temp, "field 'mTvTiming0Temp'"), R.id.tvTiming0Temp, "field 'mTvTiming0Temp'");
    // The slot rows laySetting0 to laySetting3 are both stored and made clickable. All four reach
    // the same onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.laySetting0, "field 'mLaySetting0' and method 'onClick'");
    target.mLaySetting0 = finder.castView(view, R.id.laySetting0, "field 'mLaySetting0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvTiming1Hour = finder.castView(finder.findRequiredView(source, R.id.tvTiming1Hour, "field 'mTvTiming1Hour'"), R.id.tvTiming1Hour, "field 'mTvTiming1Hour'");
    target.mTvTiming1Min = finder.castView(finder.findRequiredView(source, R.id.tvTiming1Min, "field 'mTvTiming1Min'"), R.id.tvTiming1Min, "field 'mTvTiming1Min'");
    target.mTvTiming1Temp = finder.castView(finder.findRequiredView(source, R.id.tvTiming1Temp, "field 'mTvTiming1Temp'"), R.id.tvTiming1Temp, "field 'mTvTiming1Temp'");
    view = finder.findRequiredView(source, R.id.laySetting1, "field 'mLaySetting1' and method 'onClick'");
    target.mLaySetting1 = finder.castView(view, R.id.laySetting1, "field 'mLaySetting1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvTiming2Hour = finder.castView(finder.findRequiredView(source, R.id.tvTiming2Hour, "field 'mTvTiming2Hour'"), R.id.tvTiming2Hour, "field 'mTvTiming2Hour'");
    target.mTvTiming2Min = finder.castView(finder.findRequiredView(source, R.id.tvTiming2Min, "field 'mTvTiming2Min'"), R.id.tvTiming2Min, "field 'mTvTiming2Min'");
    target.mTvTiming2Temp = finder.castView(finder.findRequiredView(source, R.id.tvTiming2Temp, "field 'mTvTiming2Temp'"), R.id.tvTiming2Temp, "field 'mTvTiming2Temp'");
    view = finder.findRequiredView(source, R.id.laySetting2, "field 'mLaySetting2' and method 'onClick'");
    target.mLaySetting2 = finder.castView(view, R.id.laySetting2, "field 'mLaySetting2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvTiming3Hour = finder.castView(finder.findRequiredView(source, R.id.tvTiming3Hour, "field 'mTvTiming3Hour'"), R.id.tvTiming3Hour, "field 'mTvTiming3Hour'");
    target.mTvTiming3Min = finder.castView(finder.findRequiredView(source, R.id.tvTiming3Min, "field 'mTvTiming3Min'"), R.id.tvTiming3Min, "field 'mTvTiming3Min'");
    target.mTvTiming3Temp = finder.castView(finder.findRequiredView(source, R.id.tvTiming3Temp, "field 'mTvTiming3Temp'"), R.id.tvTiming3Temp, "field 'mTvTiming3Temp'");
    view = finder.findRequiredView(source, R.id.laySetting3, "field 'mLaySetting3' and method 'onClick'");
    target.mLaySetting3 = finder.castView(view, R.id.laySetting3, "field 'mLaySetting3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The three wheels are only stored here. Their selection callbacks are attached later in the
    // activity's initData.
    target.mWheelHour = finder.castView(finder.findRequiredView(source, R.id.wheelHour, "field 'mWheelHour'"), R.id.wheelHour, "field 'mWheelHour'");
    target.mWheelMin = finder.castView(finder.findRequiredView(source, R.id.wheelMin, "field 'mWheelMin'"), R.id.wheelMin, "field 'mWheelMin'");
    target.mWheelTemp = finder.castView(finder.findRequiredView(source, R.id.wheelTemp, "field 'mWheelTemp'"), R.id.wheelTemp, "field 'mWheelTemp'");
    // Save and cancel also go through the shared onClick rather than through separate methods.
    view = finder.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = finder.castView(view, R.id.btnSave, "field 'mBtnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = finder.castView(view, R.id.btnCancel, "field 'mBtnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The time-unit labels of the four slot rows are only stored. The activity writes the 12-hour
    // suffix or an empty text into them.
    target.tvTimeUnitSetting0 = finder.castView(finder.findRequiredView(source, R.id.tvTimeUnitSetting0, "field 'tvTimeUnitSetting0'"), R.id.tvTimeUnitSetting0, "field 'tvTimeUnitSetting0'");
    target.tvTimeUnitSetting1 = finder.castView(finder.findRequiredView(source, R.id.tvTimeUnitSetting1, "field 'tvTimeUnitSetting1'"), R.id.tvTimeUnitSetting1, "field 'tvTimeUnitSetting1'");
    target.tvTimeUnitSetting2 = finder.castView(finder.findRequiredView(source, R.id.tvTimeUnitSetting2, "field 'tvTimeUnitSetting2'"), R.id.tvTimeUnitSetting2, "field 'tvTimeUnitSetting2'");
    target.tvTimeUnitSetting3 = finder.castView(finder.findRequiredView(source, R.id.tvTimeUnitSetting3, "field 'tvTimeUnitSetting3'"), R.id.tvTimeUnitSetting3, "field 'tvTimeUnitSetting3'");
  }

  /**
   * Clears each of the 37 fields that bind assigned, in the same order. The click listeners set in
   * bind stay attached to the views, because unbind only touches the activity's fields.
   */
  @Override
  public void unbind(T target) {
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
    target.mTvTiming0Temp = null;
    target.mLaySetting0 = null;
    target.mTvTiming1Hour = null;
    target.mTvTiming1Min = null;
    target.mTvTiming1Temp = null;
    target.mLaySetting1 = null;
    target.mTvTiming2Hour = null;
    target.mTvTiming2Min = null;
    target.mTvTiming2Temp = null;
    target.mLaySetting2 = null;
    target.mTvTiming3Hour = null;
    target.mTvTiming3Min = null;
    target.mTvTiming3Temp = null;
    target.mLaySetting3 = null;
    target.mWheelHour = null;
    target.mWheelMin = null;
    target.mWheelTemp = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.tvTimeUnitSetting0 = null;
    target.tvTimeUnitSetting1 = null;
    target.tvTimeUnitSetting2 = null;
    target.tvTimeUnitSetting3 = null;
  }
}
