/*
 * Wires SwitchDetailActivity's views to its fields and click handler. bind finds ten views in the
 * source by resource id and casts each one into the matching field on the target. It also attaches
 * a debouncing listener to six views, and each of those listeners forwards the click to the single
 * target.onClick, which tells them apart by view id. unbind clears the same ten fields, and the
 * fields must be reachable from this package for the assignments to compile.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class SwitchDetailActivity$$ViewBinder<T extends SwitchDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the layout has no view with this
        // id, so a renamed or removed id shows up here at bind time rather than as a null field
        // later.
        target.tvModel = finder.castView(finder.findRequiredView(source, R.id.tvModel, "field 'tvModel'"), R.id.tvModel, "field 'tvModel'");
        target.tvTimer = finder.castView(finder.findRequiredView(source, R.id.tvTimer, "field 'tvTimer'"), R.id.tvTimer, "field 'tvTimer'");
        target.tvHoliday = finder.castView(finder.findRequiredView(source, R.id.tvHoliday, "field 'tvHoliday'"), R.id.tvHoliday, "field 'tvHoliday'");
        target.laySpeed = finder.castView(finder.findRequiredView(source, R.id.laySpeed, "field 'laySpeed'"), R.id.laySpeed, "field 'laySpeed'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
        // One local reference is reused for every listener below; each lookup replaces it before
        // setOnClickListener is called.
        View view;
        // imgDevice is both a bound field and a click source, so one lookup serves both and the
        // description names both uses.
        view = finder.findRequiredView(source, R.id.imgDevice, "field 'imgDevice' and method 'onClick'");
        target.imgDevice = finder.castView(view, R.id.imgDevice, "field 'imgDevice'");
        // DebouncingOnClickListener filters quick repeated clicks before doClick runs, so a fast
        // double tap does not normally start two server requests in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgModel = finder.castView(finder.findRequiredView(source, R.id.imgModel, "field 'imgModel'"), R.id.imgModel, "field 'imgModel'");
        target.imgTimer = finder.castView(finder.findRequiredView(source, R.id.imgTimer, "field 'imgTimer'"), R.id.imgTimer, "field 'imgTimer'");
        target.imgHoliday = finder.castView(finder.findRequiredView(source, R.id.imgHoliday, "field 'imgHoliday'"), R.id.imgHoliday, "field 'imgHoliday'");
        target.arcProgress = finder.castView(finder.findRequiredView(source, R.id.arcProgress, "field 'arcProgress'"), R.id.arcProgress, "field 'arcProgress'");
        // The three layouts and the two buttons are only click sources with no field, so their
        // views are never cast.
        view = finder.findRequiredView(source, R.id.layTimer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layModel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layHoliday, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSubtract, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnAdd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the ten fields are cleared; the click listeners stay attached to their views and still
     * refer to the target they captured.
     */
    @Override
    public void unbind(T target) {
        target.tvModel = null;
        target.tvTimer = null;
        target.tvHoliday = null;
        target.laySpeed = null;
        target.tvName = null;
        target.imgDevice = null;
        target.imgModel = null;
        target.imgTimer = null;
        target.imgHoliday = null;
        target.arcProgress = null;
    }
}
