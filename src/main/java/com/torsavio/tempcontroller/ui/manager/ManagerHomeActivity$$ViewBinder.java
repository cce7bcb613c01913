/*
 * Looks up the home name label and the home list in the activity's layout by id and stores them in
 * its fields. unbind nulls those same fields, so the activity stops holding the views.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torsavio.tempcontroller.R;

public class ManagerHomeActivity$$ViewBinder<T extends ManagerHomeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, and castView then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.tvHomeName, "field 'tvHomeName'");
        target.tvHomeName = finder.castView(view, R.id.tvHomeName, "field 'tvHomeName'");
        view = finder.findRequiredView(source, R.id.recyclerHome, "field 'recyclerHome'");
        target.recyclerHome = finder.castView(view, R.id.recyclerHome, "field 'recyclerHome'");
    }

    @Override
    public void unbind(T target) {
        target.tvHomeName = null;
        target.recyclerHome = null;
    }
}
