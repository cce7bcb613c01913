package com.torsavio.tempcontroller;

import com.torsavio.tempcontroller.ui.GuideActivity;
import com.torsavio.tempcontroller.ui.LoginActivity;
import com.torsavio.tempcontroller.ui.MainActivity;
import com.torsavio.tempcontroller.util.XmlUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideAndEnterOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertNull(shadowOf(guide).getNextStartedActivity());

        click(guide, R.id.btnEnter);
        next(guide, LoginActivity.class);
    }

    @Test
    public void laterStartsRouteAtOnceByTheCachedUser() throws Exception {
        Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity second = Robolectric.buildActivity(GuideActivity.class).setup().get();
        next(second, LoginActivity.class);

        ask("User/register", "name", "start@example.com", "password", "secret1");
        JSONObject user = (JSONObject) ask("User/login", "name", "start@example.com", "password", "secret1");
        XmlUtils.saveToXml(second, "user", user.toString());
        GuideActivity third = Robolectric.buildActivity(GuideActivity.class).setup().get();
        next(third, MainActivity.class);
    }
}
