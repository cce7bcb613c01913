package com.torsavio.tempcontroller.ui.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.view.arcprogress.ArcProgress;

public class SwitchDetailActivity$$ViewBinder<T extends SwitchDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails at bind time if the layout has no view with this id. Every id
        // here must exist in the layout.
        target.tvModel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvModel, "field 'tvModel'"), R.id.tvModel, "field 'tvModel'");
        target.tvTimer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTimer, "field 'tvTimer'"), R.id.tvTimer, "field 'tvTimer'");
        target.tvHoliday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHoliday, "field 'tvHoliday'"), R.id.tvHoliday, "field 'tvHoliday'");
        target.laySpeed = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.laySpeed, "field 'laySpeed'"), R.id.laySpeed, "field 'laySpeed'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
        View view;
        // imgDevice is both a bound field and a click target, so one lookup serves both.
        view = (View) finder.findRequiredView(source, R.id.imgDevice, "field 'imgDevice' and method 'onClick'");
        target.imgDevice = (ImageView) finder.castView(view, R.id.imgDevice, "field 'imgDevice'");
        // DebouncingOnClickListener drops extra clicks that come in before the current one has
        // been handled. This stops a double tap from sending two toggle requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imgModel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgModel, "field 'imgModel'"), R.id.imgModel, "field 'imgModel'");
        target.imgTimer = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgTimer, "field 'imgTimer'"), R.id.imgTimer, "field 'imgTimer'");
        target.imgHoliday = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgHoliday, "field 'imgHoliday'"), R.id.imgHoliday, "field 'imgHoliday'");
        target.arcProgress = (ArcProgress) finder.castView((View) finder.findRequiredView(source, R.id.arcProgress, "field 'arcProgress'"), R.id.arcProgress, "field 'arcProgress'");
        // These views exist only as click targets and have no field. They all route to the one
        // onClick switch, which tells them apart by id.
        view = (View) finder.findRequiredView(source, R.id.layTimer, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layModel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layHoliday, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnSubtract, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnAdd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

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
