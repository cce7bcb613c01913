/*
 * Binds seven views of MainActivity's layout to its fields: bind looks up each id in source and
 * casts it to the field's type, and unbind sets all seven fields back to null. bind has to run
 * before MainActivity uses any of these fields.
 */
package com.torsavio.tempcontroller.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torsavio.tempcontroller.R;

public class MainActivity$$ViewBinder<T extends com.torsavio.tempcontroller.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from the layout. The quoted field name
        // goes into that error message.
        View view;
        view = finder.findRequiredView(source, R.id.layRefresh, "field 'layRefresh'");
        target.layRefresh = finder.castView(view, R.id.layRefresh, "field 'layRefresh'");
        view = finder.findRequiredView(source, R.id.lvTempController, "field 'lvTempController'");
        target.lvTempController = finder.castView(view, R.id.lvTempController, "field 'lvTempController'");
        view = finder.findRequiredView(source, R.id.recyclerHome, "field 'recyclerHome'");
        target.recyclerHome = finder.castView(view, R.id.recyclerHome, "field 'recyclerHome'");
        view = finder.findRequiredView(source, R.id.tvHomeName, "field 'tvHomeName'");
        target.tvHomeName = finder.castView(view, R.id.tvHomeName, "field 'tvHomeName'");
        view = finder.findRequiredView(source, R.id.tvHomeDistance, "field 'tvHomeDistance'");
        target.tvHomeDistance = finder.castView(view, R.id.tvHomeDistance, "field 'tvHomeDistance'");
        view = finder.findRequiredView(source, R.id.layList, "field 'layList'");
        target.layList = finder.castView(view, R.id.layList, "field 'layList'");
        view = finder.findRequiredView(source, R.id.layMenu, "field 'layMenu'");
        target.layMenu = finder.castView(view, R.id.layMenu, "field 'layMenu'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references stops the target from holding views after unbinding. Any later
        // use of these fields will see null.
        target.layRefresh = null;
        target.lvTempController = null;
        target.recyclerHome = null;
        target.tvHomeName = null;
        target.tvHomeDistance = null;
        target.layList = null;
        target.layMenu = null;
    }
}
