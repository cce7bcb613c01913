/*
 * Looks up the matching screen's progress arc and Complete button by id and stores them in the
 * activity. Complete clicks go through a debouncing listener to the activity's onClick. unbind
 * clears both fields but leaves the listener on the view.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.view.ButtonTouch;
import com.torsavio.tempcontroller.view.arcprogress.ArcShowProgress;

public class MatchingDeviceActivity$$ViewBinder<T extends MatchingDeviceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.arcProgress, "field 'arcProgress'");
        target.arcProgress = finder.castView(view, R.id.arcProgress, "field 'arcProgress'");
        // The description names both the field and the method, so a missing id is reported against
        // both uses.
        view = finder.findRequiredView(source, R.id.btnComplete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = finder.castView(view, R.id.btnComplete, "field 'btnComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.arcProgress = null;
        target.btnComplete = null;
    }
}
