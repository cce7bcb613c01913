/*
 * Connects SetGeoActivity's annotated fields and click handler to its inflated views. bind looks
 * up every required id in source through the Finder and casts each view into the matching field of
 * target. The five row layouts and the save and cancel buttons also get a debouncing listener that
 * forwards to target.onClick. unbind clears those same fields so target stops pointing at the
 * views. bind needs the layout in place first, because each lookup fails when its id is absent.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

/**
 * The fields and onClick written here are package-private in SetGeoActivity, and this class can
 * reach them only because it sits in the same package; making any of them private would break
 * these assignments.
 */
public class SetGeoActivity$$ViewBinder<T extends com.torsavio.tempcontroller.ui.settings.SetGeoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is what the Finder searches for the ids. The description strings only name the field
     * or method in the exception raised when a view is missing or has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so a listener has to be attached before
        // the next findRequiredView call overwrites it.
        View view;
        // Row 1 gives three labels, then the distance and temperature texts, then the clickable
        // row layout; rows 2 to 5 below follow the same order with their own ids.
        view = finder.findRequiredView(source, R.id.tv11, "field 'tv11'");
        target.tv11 = finder.castView(view, R.id.tv11, "field 'tv11'");
        view = finder.findRequiredView(source, R.id.tv12, "field 'tv12'");
        target.tv12 = finder.castView(view, R.id.tv12, "field 'tv12'");
        view = finder.findRequiredView(source, R.id.tv13, "field 'tv13'");
        target.tv13 = finder.castView(view, R.id.tv13, "field 'tv13'");
        view = finder.findRequiredView(source, R.id.tvDistance1, "field 'mTvDistance1'");
        target.mTvDistance1 = finder.castView(view, R.id.tvDistance1, "field 'mTvDistance1'");
        view = finder.findRequiredView(source, R.id.tvTemp1, "field 'mTvTemp1'");
        target.mTvTemp1 = finder.castView(view, R.id.tvTemp1, "field 'mTvTemp1'");
        // The description names both the field and onClick because this one lookup feeds both the
        // cast and the click listener.
        view = finder.findRequiredView(source, R.id.laySetting1, "field 'mLaySetting1' and method 'onClick'");
        target.mLaySetting1 = finder.castView(view, R.id.laySetting1, "field 'mLaySetting1'");
        // ButterKnife's DebouncingOnClickListener calls doClick only while no earlier click is
        // still pending on the main thread, and that state is shared by all its instances. A fast
        // double tap on any of these views therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final parameter captured here, so the view keeps a reference to
                // the activity for as long as this listener stays set; unbind does not remove it.
                target.onClick(v);
            }
        });
        // Row 2 repeats row 1's pattern, and its layout again forwards clicks to the shared
        // onClick, which tells rows apart by view id.
        view = finder.findRequiredView(source, R.id.tv21, "field 'tv21'");
        target.tv21 = finder.castView(view, R.id.tv21, "field 'tv21'");
        view = finder.findRequiredView(source, R.id.tv22, "field 'tv22'");
        target.tv22 = finder.castView(view, R.id.tv22, "field 'tv22'");
        view = finder.findRequiredView(source, R.id.tv23, "field 'tv23'");
        target.tv23 = finder.castView(view, R.id.tv23, "field 'tv23'");
        view = finder.findRequiredView(source, R.id.tvDistance2, "field 'mTvDistance2'");
        target.mTvDistance2 = finder.castView(view, R.id.tvDistance2, "field 'mTvDistance2'");
        view = finder.findRequiredView(source, R.id.tvTemp2, "field 'mTvTemp2'");
        target.mTvTemp2 = finder.castView(view, R.id.tvTemp2, "field 'mTvTemp2'");
        view = finder.findRequiredView(source, R.id.laySetting2, "field 'mLaySetting2' and method 'onClick'");
        target.mLaySetting2 = finder.castView(view, R.id.laySetting2, "field 'mLaySetting2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv31, "field 'tv31'");
        target.tv31 = finder.castView(view, R.id.tv31, "field 'tv31'");
        view = finder.findRequiredView(source, R.id.tv32, "field 'tv32'");
        target.tv32 = finder.castView(view, R.id.tv32, "field 'tv32'");
        view = finder.findRequiredView(source, R.id.tv33, "field 'tv33'");
        target.tv33 = finder.castView(view, R.id.tv33, "field 'tv33'");
        view = finder.findRequiredView(source, R.id.tvDistance3, "field 'mTvDistance3'");
        target.mTvDistance3 = finder.castView(view, R.id.tvDistance3, "field 'mTvDistance3'");
        view = finder.findRequiredView(source, R.id.tvTemp3, "field 'mTvTemp3'");
        target.mTvTemp3 = finder.castView(view, R.id.tvTemp3, "field 'mTvTemp3'");
        view = finder.findRequiredView(source, R.id.laySetting3, "field 'mLaySetting3' and method 'onClick'");
        target.mLaySetting3 = finder.castView(view, R.id.laySetting3, "field 'mLaySetting3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv41, "field 'tv41'");
        target.tv41 = finder.castView(view, R.id.tv41, "field 'tv41'");
        view = finder.findRequiredView(source, R.id.tv42, "field 'tv42'");
        target.tv42 = finder.castView(view, R.id.tv42, "field 'tv42'");
        view = finder.findRequiredView(source, R.id.tv43, "field 'tv43'");
        target.tv43 = finder.castView(view, R.id.tv43, "field 'tv43'");
        view = finder.findRequiredView(source, R.id.tvDistance4, "field 'mTvDistance4'");
        target.mTvDistance4 = finder.castView(view, R.id.tvDistance4, "field 'mTvDistance4'");
        view = finder.findRequiredView(source, R.id.tvTemp4, "field 'mTvTemp4'");
        target.mTvTemp4 = finder.castView(view, R.id.tvTemp4, "field 'mTvTemp4'");
        view = finder.findRequiredView(source, R.id.laySetting4, "field 'mLaySetting4' and method 'onClick'");
        target.mLaySetting4 = finder.castView(view, R.id.laySetting4, "field 'mLaySetting4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv51, "field 'tv51'");
        target.tv51 = finder.castView(view, R.id.tv51, "field 'tv51'");
        view = finder.findRequiredView(source, R.id.tv52, "field 'tv52'");
        target.tv52 = finder.castView(view, R.id.tv52, "field 'tv52'");
        view = finder.findRequiredView(source, R.id.tv53, "field 'tv53'");
        target.tv53 = finder.castView(view, R.id.tv53, "field 'tv53'");
        view = finder.findRequiredView(source, R.id.tvDistance5, "field 'mTvDistance5'");
        target.mTvDistance5 = finder.castView(view, R.id.tvDistance5, "field 'mTvDistance5'");
        view = finder.findRequiredView(source, R.id.tvTemp5, "field 'mTvTemp5'");
        target.mTvTemp5 = finder.castView(view, R.id.tvTemp5, "field 'mTvTemp5'");
        view = finder.findRequiredView(source, R.id.laySetting5, "field 'mLaySetting5' and method 'onClick'");
        target.mLaySetting5 = finder.castView(view, R.id.laySetting5, "field 'mLaySetting5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two WheelView pickers get no listeners here; their selection listeners are attached
        // in initData.
        view = finder.findRequiredView(source, R.id.wheelDistance, "field 'mWheelDistance'");
        target.mWheelDistance = finder.castView(view, R.id.wheelDistance, "field 'mWheelDistance'");
        view = finder.findRequiredView(source, R.id.wheelTemp, "field 'mWheelTemp'");
        target.mWheelTemp = finder.castView(view, R.id.wheelTemp, "field 'mWheelTemp'");
        // Save and cancel share the same onClick as the rows, which switches on the clicked view's
        // id.
        view = finder.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = finder.castView(view, R.id.btnSave, "field 'mBtnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last lookup. If any earlier id is missing, the exception stops bind at that
        // point and the later fields stay null.
        view = finder.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = finder.castView(view, R.id.btnCancel, "field 'mBtnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Undoes only the field assignments made in bind, in the same order; the views and their click
     * listeners are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.tv11 = null;
        target.tv12 = null;
        target.tv13 = null;
        target.mTvDistance1 = null;
        target.mTvTemp1 = null;
        target.mLaySetting1 = null;
        target.tv21 = null;
        target.tv22 = null;
        target.tv23 = null;
        target.mTvDistance2 = null;
        target.mTvTemp2 = null;
        target.mLaySetting2 = null;
        target.tv31 = null;
        target.tv32 = null;
        target.tv33 = null;
        target.mTvDistance3 = null;
        target.mTvTemp3 = null;
        target.mLaySetting3 = null;
        target.tv41 = null;
        target.tv42 = null;
        target.tv43 = null;
        target.mTvDistance4 = null;
        target.mTvTemp4 = null;
        target.mLaySetting4 = null;
        target.tv51 = null;
        target.tv52 = null;
        target.tv53 = null;
        target.mTvDistance5 = null;
        target.mTvTemp5 = null;
        target.mLaySetting5 = null;
        target.mWheelDistance = null;
        target.mWheelTemp = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;
    }
}
