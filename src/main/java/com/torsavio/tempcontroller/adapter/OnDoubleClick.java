/*
 * A gesture listener whose only override reports every double tap as not handled.
 */
package com.torsavio.tempcontroller.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }


}
