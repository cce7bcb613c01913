/*
 * Looks up the add screen's name field, add button and home list by id and stores them in the
 * activity. It routes clicks on both the add button and the Next button to buttonClicks, which
 * tells them apart by view id. unbind nulls the three fields, while the click listeners stay set
 * on the views.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;

public class ManagerHomeAddActivity$$ViewBinder<T extends ManagerHomeAddActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edHomeName, "field 'edHomeName'");
        target.edHomeName = finder.castView(view, R.id.edHomeName, "field 'edHomeName'");
        view = finder.findRequiredView(source, R.id.btnHomeAdd, "field 'btnHomeAdd' and method 'buttonClicks'");
        target.btnHomeAdd = finder.castView(view, R.id.btnHomeAdd, "field 'btnHomeAdd'");
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast
        // double tap does not fire buttonClicks twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lvHome, "field 'lvHome'");
        target.lvHome = finder.castView(view, R.id.lvHome, "field 'lvHome'");
        // Next gets only a click handler and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.btnNext, "method 'buttonClicks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonClicks(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.edHomeName = null;
        target.btnHomeAdd = null;
        target.lvHome = null;
    }
}
