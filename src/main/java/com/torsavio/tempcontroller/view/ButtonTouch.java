/*
 * Dims a button to 60 percent opacity while a finger is down and restores it on release or cancel,
 * then passes every event on to Button.
 */
package com.torsavio.tempcontroller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A button that dims while it is pressed. Clicks work as on any button.
 */
public class ButtonTouch extends Button {

    private static final float ALPHA_PRESSED = 0.6f;

    public ButtonTouch(Context context) {
        super(context);
    }

    public ButtonTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finger that slides off the button keeps it dimmed until it lifts.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(ALPHA_PRESSED);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        // Passing every event on keeps Button's pressed state and click handling unchanged.
        return super.onTouchEvent(event);
    }
}
