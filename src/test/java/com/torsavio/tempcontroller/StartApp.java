package com.torsavio.tempcontroller;

import android.app.Activity;

import com.torsavio.tempcontroller.ui.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the program as a phone would: Robolectric launches the launcher activity against the
 * service stand-in, and this prints which screen is showing and the texts on it. It is not part of
 * the test run (README: the start command).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        System.out.println("Showing: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
