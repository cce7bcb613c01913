/*
 * Checks where the app goes when it starts. A first start shows the guide, starts nothing on its
 * own, and opens login when the enter button is pressed. A later start leaves the guide at once:
 * it goes to login when no user is cached and to main when one is.
 */
package com.torsavio.tempcontroller;

import com.torsavio.tempcontroller.ui.GuideActivity;
import com.torsavio.tempcontroller.ui.LoginActivity;
import com.torsavio.tempcontroller.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideAndEnterOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Nothing starts until the user presses enter.
        assertNull(shadowOf(guide).getNextStartedActivity());

        click(guide, R.id.btnEnter);
        next(guide, LoginActivity.class);
    }

    @Test
    public void laterStartsRouteAtOnceByTheCachedUser() {
        // This first build counts as the first start, so the next start routes at once; with no
        // user cached yet, it routes to login.
        Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        next(second, LoginActivity.class);

        // loggedIn caches the user as the login screen does, and that cached user is what sends
        // the third start to main.
        loggedIn("start@example.com");
        GuideActivity third = Robolectric.buildActivity(GuideActivity.class).setup().get();
        next(third, MainActivity.class);
    }
}
