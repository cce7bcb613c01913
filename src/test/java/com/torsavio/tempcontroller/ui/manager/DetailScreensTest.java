/*
 * Checks the device detail screens (heating, conditioner, CO2, socket and switch) and the arc test
 * screen under Robolectric. Most tests create a user, a home and a device on the service, have the
 * screen's static startActivity record an intent on a caller, build the screen from that intent,
 * then click controls and wait until the service holds the new value or the screen shows the new
 * text. Every screen brought up through open is kept in opened, which the @After method pauses,
 * settles and only then stops and destroys. Helpers render a view onto a bitmap canvas and read
 * back the texts and lines the shadow canvas recorded, to check dial labels and needle angles.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.torsavio.tempcontroller.AppTestBase;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.DeviceDetail;
import com.torsavio.tempcontroller.ui.TestActivity;
import com.torsavio.tempcontroller.ui.settings.HotWaterTimingActivity;
import com.torsavio.tempcontroller.ui.settings.SetParamActivity;
import com.torsavio.tempcontroller.ui.settings.SetTimingActivity;
import com.torsavio.tempcontroller.view.arcprogress.ArcProgress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device detail screens, each started with the intent its static startActivity builds (as a tile
 * tap on the main screen does), against the service stand-in.
 */
public class DetailScreensTest extends AppTestBase {
    /**
     * Controllers of the screens a test brought up, in opening order; open and the arc test add to
     * it, and a test that tears a screen down itself removes it first so it is not paused again.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() throws InterruptedException {
        // Pausing cancels each screen's polling timer; replies already under way are let in while
        // the pages are still attached (Robolectric delivers broadcasts queued before an unregister,
        // Android drops them).
        for (ActivityController<?> controller : opened) {
            controller.pause();
        }
        // Sits between pause and destroy: pausing stops new polls, and settle gives replies
        // already sent about half a second to arrive while the screens still exist.
        settle();
        for (ActivityController<?> controller : opened) {
            controller.stop().destroy();
        }
    }

    @Test
    public void heatingScreenShowsTheDeviceAndItsDials() {
        String[] d = device("detail-heat@example.com", "2", "Hall", "d0e7a1100001");
        HeatDetailActivity heat = heating(d);
        assertEquals("Home", text(heat, R.id.action_bar_title));
        // The service's detail for the new device gives 21.5 and 45, shown as the value and as a
        // percentage.
        assertEquals("21.5", text(heat, R.id.tvValue));
        assertEquals("45%", text(heat, R.id.tvHumi));
        assertEquals(heat.getString(R.string.text_home), text(heat, R.id.tvHoliday));
        // The layout's apw_radius 75dp and apw_inner_width 15dp size the arc.
        assertEquals(dp(heat, 180), heat.findViewById(R.id.arcProgress).getWidth());
        // 21.5 on the range 5 to 35 is 55 percent of the way.
        assertEquals(55, ((ArcProgress) heat.findViewById(R.id.arcProgress)).getProgress());

        // The dots and the pages follow each other.
        ViewPager pager = heat.findViewById(R.id.viewPager);
        // Clicking the second dot moves the pager to page 1, and moving the pager back to page 0
        // checks the first dot, so the link is tested in both directions.
        click(heat, R.id.point1);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(R.id.point0, ((RadioGroup) heat.findViewById(R.id.points)).getCheckedRadioButtonId());

        // The second page: the dials' needles settle on the measured values.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of looper time the needle animation has settled. The temperature dial
        // sweeps 240 degrees from 150 degrees for 0 to 50, so 21.5 gives 150 + 240 * 21.5 / 50 =
        // 253.2 degrees.
        ShadowCanvas temp = drawn(heat.findViewById(R.id.arcTemp));
        assertTrue(drawnTexts(temp).containsAll(Arrays.asList("Cold", "Comfort", "Hot", "0", "18", "28", "50",
                "21.5" + heat.getString(R.string.unit_temp_c))));
        assertEquals(150 + 240 * 21.5 / 50, needleAngle(temp), 0.5);
        // The humidity dial uses the same sweep for 0 to 100: 45 percent gives 150 + 108 = 258
        // degrees.
        ShadowCanvas humid = drawn(heat.findViewById(R.id.arcHumid));
        assertTrue(drawnTexts(humid).containsAll(Arrays.asList("Dry", "Comfort", "Humid", "45.0%")));
        assertEquals(150 + 240 * 45 / 100.0, needleAngle(humid), 0.5);
    }

    @Test
    public void heatingPlusRaisesTheTargetOnTheService() {
        String[] d = device("detail-plus@example.com", "2", "Hall", "d0e7a1100002");
        HeatDetailActivity heat = heating(d);

        // One press of plus takes the stored target from 20 to 21, which waitForHeld reads back
        // through eq_read; the toast comes only after the service has answered.
        click(heat, R.id.btnAdd);
        waitForHeld(d[1], "e_tempera", 21f);
        waitForToast(heat, R.string.toast_update_succ);
    }

    @Test
    public void heatingPlusAndMinusLeaveTheTargetAloneOnHoliday() throws InterruptedException {
        String[] d = device("detail-locked@example.com", "2", "Hall", "d0e7a110000c");
        // Sets holiday on the service before the screen opens, so the first detail the screen gets
        // is already on holiday.
        ask("Index/on_holiday", "eq_id", d[1], "holiday", "1");
        HeatDetailActivity heat = heating(d);

        click(heat, R.id.btnAdd);
        click(heat, R.id.btnSubtract);
        // settle gives any request the two clicks might have sent time to land before the stored
        // target is read; it must still be 20.
        settle();
        assertEquals("20", ((JSONObject) ask("Index/eq_read", "e_id", d[1])).optString("e_tempera"));
    }

    @Test
    public void heatingPlusWhoseReplyComesAfterTheScreenHasClosedTakesEffect() throws InterruptedException {
        String[] d = device("detail-leave@example.com", "2", "Hall", "d0e7a110000e");
        HeatDetailActivity heat = heating(d);

        // Plus, then the screen closes before the reply is in.
        heat.findViewById(R.id.btnAdd).performClick();
        // The heating screen is the only one opened here, so it is at index 0; removing it keeps
        // @After from pausing it again, and destroying it right after the click checks that the
        // request is not lost when the screen goes away.
        opened.remove(0).pause().stop().destroy();
        waitForHeld(d[1], "e_tempera", 21f);
        // Lets any late main-thread work from the reply run against the destroyed screen before
        // the test ends.
        settle();
    }

    @Test
    public void heatingAwayAndHomeFlipStandbysOnTheService() {
        final String[] d = device("detail-away@example.com", "2", "Hall", "d0e7a1100003");
        final HeatDetailActivity heat = heating(d);

        // Each tap on the holiday row flips standbys on the service, from 1 to 2 and back to 1,
        // and the label follows with text_away, then text_home.
        click(heat, R.id.layHoliday);
        waitForHeld(d[1], "standbys", 2f);
        waitForText(heat, R.id.tvHoliday, heat.getString(R.string.text_away));

        click(heat, R.id.layHoliday);
        waitForHeld(d[1], "standbys", 1f);
        waitForText(heat, R.id.tvHoliday, heat.getString(R.string.text_home));
    }

    @Test
    public void conditionerFanSpeedButtonStepsTheSpeedOnTheService() {
        String[] d = device("detail-air@example.com", "1", "Lounge", "d0e7a1100004");
        Activity caller = caller();
        ConditionerDetailActivity.startActivity(caller, d[0], "Home", d[1], "1", 1);
        ConditionerDetailActivity air = open(caller, ConditionerDetailActivity.class);
        // With "1" as the type argument, the pager's first page is a ConditionerDetailFragment;
        // co2DeviceShowsTheCo2Page passes "5" and gets a Co2DetailFragment.
        assertTrue(page(air, 0) instanceof ConditionerDetailFragment);
        waitForText(air, R.id.tvName, "Lounge");
        waitForText(air, R.id.tvSpeed, air.getString(R.string.text_speed_low));

        // One tap on the speed row steps the stored speed from 1 to 2, and the label from
        // text_speed_low to text_speed_med.
        click(air, R.id.laySpeed);
        waitForHeld(d[1], "speed", 2f);
        waitForText(air, R.id.tvSpeed, air.getString(R.string.text_speed_med));
    }

    @Test
    public void conditionerPausedWithoutStoppingShowsLaterChangesOnResume() {
        String[] d = device("detail-air-pause@example.com", "1", "Lounge", "d0e7a1180001");
        Activity caller = caller();
        ConditionerDetailActivity.startActivity(caller, d[0], "Home", d[1], "1", 1);
        ConditionerDetailActivity air = open(caller, ConditionerDetailActivity.class);
        waitForText(air, R.id.tvSpeed, air.getString(R.string.text_speed_low));

        // A dialog-style screen comes and goes over it: paused and resumed, never stopped.
        opened.get(opened.size() - 1).pause().resume();
        // The speed is changed on the service directly, after the resume, so the screen can only
        // learn of it by polling again; windspeed 3 must show as text_speed_high.
        ask("Index/edit_speed", "eq_id", d[1], "windspeed", "3");
        waitForText(air, R.id.tvSpeed, air.getString(R.string.text_speed_high));
    }

    @Test
    public void co2DeviceShowsTheCo2Page() {
        String[] d = device("detail-co2@example.com", "5", "Air box", "d0e7a1100005");
        Activity caller = caller();
        ConditionerDetailActivity.startActivity(caller, d[0], "Home", d[1], "5", 1);
        ConditionerDetailActivity co2 = open(caller, ConditionerDetailActivity.class);

        assertTrue(page(co2, 0) instanceof Co2DetailFragment);
        waitForText(co2, R.id.tvName, "Air box");
        assertEquals("21.5", text(co2, R.id.tvValue));
        assertEquals("45%", text(co2, R.id.tvHumi));
    }

    @Test
    public void socketOnOffAndModeChangeTheDeviceOnTheService() {
        String[] d = device("detail-socket@example.com", "3", "Plug", "d0e7a1100006");
        Activity caller = caller();
        SocketDetailActivity.startActivity(caller, d[0], "Home", d[1], 1);
        SocketDetailActivity socket = open(caller, SocketDetailActivity.class);
        waitForText(socket, R.id.tvName, "Plug-" + socket.getString(R.string.text_model_hand));

        // Tapping the device image must store state 2, and the mode row must store pattern 9 and
        // turn the name's suffix from the text_model_hand label to the text_model_auto label.
        click(socket, R.id.imgDevice);
        waitForHeld(d[1], "state", 2f);
        click(socket, R.id.layModel);
        waitForHeld(d[1], "pattern", 9f);
        waitForText(socket, R.id.tvName, "Plug-" + socket.getString(R.string.text_model_auto));
    }

    @Test
    public void switchOnOffAndModeChangeTheDeviceOnTheService() {
        String[] d = device("detail-switch@example.com", "4", "Lamp", "d0e7a1100007");
        Activity caller = caller();
        SwitchDetailActivity.startActivity(caller, d[0], "Home", d[1], 1);
        SwitchDetailActivity lamp = open(caller, SwitchDetailActivity.class);
        waitForText(lamp, R.id.tvName, "Lamp-" + lamp.getString(R.string.text_model_hand));

        // The switch follows the same rules as the socket, except that its mode row stores pattern
        // 11.
        click(lamp, R.id.imgDevice);
        waitForHeld(d[1], "state", 2f);
        click(lamp, R.id.layModel);
        waitForHeld(d[1], "pattern", 11f);
        waitForText(lamp, R.id.tvName, "Lamp-" + lamp.getString(R.string.text_model_auto));
    }

    @Test
    public void switchDialReleasedBeforeAnyDetailShowsTheNoDataMessage() {
        Activity caller = caller();
        SwitchDetailActivity.startActivity(caller, "0", "Home", "999999", 1);
        Activity lamp = open(caller, SwitchDetailActivity.class);
        ArcProgress arc = lamp.findViewById(R.id.arcProgress);

        // A tap on the ring at nine o'clock (the layout's apw_radius is 75dp).
        float x = arc.getWidth() / 2f - dp(lamp, 75);
        // x is the ring's leftmost point, the centre minus the 75dp radius, at the centre's
        // height; down and up 50 ms apart at that point make a tap.
        long now = SystemClock.uptimeMillis();
        arc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, arc.getHeight() / 2f, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, arc.getHeight() / 2f, 0));
        shadowOf(getMainLooper()).idle();
        // The service has no detail for id 999999, so the released dial has nothing to send and
        // the screen must show toast_error_data instead.
        assertTrue(ShadowToast.showedToast(lamp.getString(R.string.toast_error_data)));
    }

    @Test
    public void switchClosedWhileATargetIsSentLeavesNoPollingBehind() {
        String[] d = device("detail-switch-close@example.com", "4", "Lamp", "d0e7a1180002");
        // Snapshot of live threads before the screen exists, so the last check can see that the
        // screen's polling timer ended.
        Set<Thread> before = threads();
        Activity caller = caller();
        SwitchDetailActivity.startActivity(caller, d[0], "Home", d[1], 1);
        // Built with its own controller rather than through open, so the test decides when it is
        // torn down and @After never touches it.
        ActivityController<SwitchDetailActivity> controller = Robolectric.buildActivity(SwitchDetailActivity.class,
                started(caller, SwitchDetailActivity.class)).setup();
        SwitchDetailActivity lamp = controller.get();
        waitForText(lamp, R.id.tvName, "Lamp-" + lamp.getString(R.string.text_model_hand));

        // Plus is pressed and the screen finished and destroyed straight away; the request already
        // sent must still succeed and store 21, and then every timer thread the screen started
        // must end.
        lamp.findViewById(R.id.btnAdd).performClick();
        lamp.finish();
        controller.pause().stop().destroy();
        waitForToast(lamp, R.string.toast_update_succ);
        waitForHeld(d[1], "e_tempera", 21f);
        waitForTimersToEnd(before);
    }

    @Test
    public void aTapBeforeAnyDetailHasArrivedShowsTheNoDataMessage() {
        // The service knows no such device, so no detail ever arrives.
        Activity caller = caller();
        // Each screen is opened against id 999999; screens are opened in the order their intents
        // were recorded, because each open reads the caller's next started intent.
        HeatDetailActivity.startActivity(caller, "0", "Home", "999999", "1", 1);
        Activity heat = open(caller, HeatDetailActivity.class);
        SocketDetailActivity.startActivity(caller, "0", "Home", "999999", 1);
        Activity socket = open(caller, SocketDetailActivity.class);
        SwitchDetailActivity.startActivity(caller, "0", "Home", "999999", 1);
        Activity lamp = open(caller, SwitchDetailActivity.class);
        ConditionerDetailActivity.startActivity(caller, "0", "Home", "999999", "1", 1);
        Activity air = open(caller, ConditionerDetailActivity.class);

        // Every control listed must refuse to act and show toast_error_data while no detail has
        // arrived.
        assertNoData(heat, R.id.layHoliday);
        assertNoData(heat, R.id.btnAdd);
        assertNoData(heat, R.id.action_bar_right_btn);
        assertNoData(socket, R.id.imgDevice);
        assertNoData(lamp, R.id.btnAdd);
        assertNoData(lamp, R.id.layModel);
        assertNoData(air, R.id.laySpeed);
        assertNoData(air, R.id.btnAdd);
    }

    @Test
    public void settingsScreensOpenWithTheDeviceExtras() {
        JSONObject user = loggedIn("detail-settings@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        String hall = addDevice(user, home, "2", "Hall", "d0e7a1100008");
        String lounge = addDevice(user, home, "1", "Lounge", "d0e7a1100009");
        String plug = addDevice(user, home, "3", "Plug", "d0e7a110000a");
        // Boiler is added through a direct add_eq call carrying versions 20 and home_id 1; the
        // call answers the new device's id, turned into a string.
        String boiler = ask("Index/add_eq", "u_id", user.optString("u_id"), "a_id", home, "de_id", "2", "home_id", "1",
                "name", "Boiler", "mac_id", "d0e7a110000b", "versions", "20").toString();
        Activity caller = caller();
        HeatDetailActivity.startActivity(caller, home, "Home", hall, "1", 1);
        Activity heat = open(caller, HeatDetailActivity.class);
        ConditionerDetailActivity.startActivity(caller, home, "Home", lounge, "1", 1);
        Activity air = open(caller, ConditionerDetailActivity.class);
        SocketDetailActivity.startActivity(caller, home, "Home", plug, 1);
        Activity socket = open(caller, SocketDetailActivity.class);
        // Passed "20" where the other screens pass "1", which makes the timer row split into
        // heating and hot-water rows.
        HeatDetailActivity.startActivity(caller, home, "Home", boiler, "20", 1);
        Activity hotWater = open(caller, HeatDetailActivity.class);
        waitForText(heat, R.id.tvName, "Hall");
        waitForText(air, R.id.tvName, "Lounge");
        waitForText(socket, R.id.tvName, "Plug-" + socket.getString(R.string.text_model_hand));

        click(heat, R.id.action_bar_right_btn);
        // The defaults given to getBooleanExtra are the opposite of the expected values, so a
        // missing onlyModel or isAir extra fails the assertion instead of passing by default.
        Intent param = started(heat, SetParamActivity.class);
        assertEquals(hall, ((DeviceDetail) param.getSerializableExtra("detail")).eq_id);
        assertEquals(home, param.getStringExtra("a_id"));
        assertEquals(hall, param.getStringExtra("eq_id"));
        assertEquals("2", param.getStringExtra("pattern"));
        assertEquals(heat.getString(R.string.unit_temp_c), param.getStringExtra("unit_temp"));
        assertFalse(param.getBooleanExtra("onlyModel", true));
        assertFalse(param.getBooleanExtra("isAir", true));

        click(heat, R.id.layTimer);
        // The timer row passes model 1 and the device's mode, version and standby values as
        // strings; the default of 0 for model makes a missing extra fail.
        Intent timing = started(heat, SetTimingActivity.class);
        assertEquals(1, timing.getIntExtra("model", 0));
        assertEquals(home, timing.getStringExtra("a_id"));
        assertEquals(hall, timing.getStringExtra("eq_id"));
        assertEquals("1", timing.getStringExtra("program_mode"));
        assertEquals("1", timing.getStringExtra("versions"));
        assertEquals("1", timing.getStringExtra("standbys"));

        // Version 20 splits the timer row into heating and hot water.
        waitForText(hotWater, R.id.tvName, "Boiler");
        assertEquals(View.GONE, hotWater.findViewById(R.id.layTimer).getVisibility());
        assertEquals(View.VISIBLE, hotWater.findViewById(R.id.layTimerHeating).getVisibility());
        assertEquals(View.VISIBLE, hotWater.findViewById(R.id.layTimerHotWater).getVisibility());
        click(hotWater, R.id.layTimerHotWater);
        // Only the hot-water row is clicked; its intent carries the boiler's id and the
        // temperature unit.
        Intent water = started(hotWater, HotWaterTimingActivity.class);
        assertEquals(1, water.getIntExtra("model", 0));
        assertEquals(home, water.getStringExtra("a_id"));
        assertEquals(boiler, water.getStringExtra("eq_id"));
        assertEquals("1", water.getStringExtra("program_mode"));
        assertEquals(heat.getString(R.string.unit_temp_c), water.getStringExtra("unit_temp"));

        // The conditioner's settings intent has isAir true, and the socket's has onlyModel true
        // and isAir false, each with the opposite default.
        click(air, R.id.action_bar_right_btn);
        Intent airParam = started(air, SetParamActivity.class);
        assertEquals(lounge, airParam.getStringExtra("eq_id"));
        assertEquals("1", airParam.getStringExtra("pattern"));
        assertTrue(airParam.getBooleanExtra("isAir", false));

        click(socket, R.id.action_bar_right_btn);
        Intent socketParam = started(socket, SetParamActivity.class);
        assertEquals(plug, socketParam.getStringExtra("eq_id"));
        assertTrue(socketParam.getBooleanExtra("onlyModel", false));
        assertFalse(socketParam.getBooleanExtra("isAir", true));
    }

    @Test
    public void theArcScreenTakesATouchAndDrawsIt() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        opened.add(controller);
        shadowOf(getMainLooper()).idle();
        ArcProgress arc = controller.get().findViewById(R.id.arcProgress);
        // Without apw_ attributes: 2 * (72dp radius + 15dp band).
        assertEquals(dp(arc.getContext(), 174), arc.getWidth());

        // A touch on the ring at nine o'clock is a fifth of the way round the 0..200 scale's 300 degrees.
        float x = arc.getWidth() / 2f - dp(arc.getContext(), 72);
        float y = arc.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        arc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A fifth of the 0 to 200 scale is 0.2 * 200 = 40, and the arc then draws SET and 40.0 as
        // text.
        assertEquals(40f, arc.getSetProgressValue(), 0.01f);
        assertTrue(drawnTexts(drawn(arc)).containsAll(Arrays.asList("SET", "40.0")));
    }

    // ---------------------------------------------------------------- helpers

    /** The heating screen of a device named Hall, opened as a tap on its tile does, once its detail is in. */
    private HeatDetailActivity heating(String[] d) {
        Activity caller = caller();
        HeatDetailActivity.startActivity(caller, d[0], "Home", d[1], "1", 1);
        HeatDetailActivity heat = open(caller, HeatDetailActivity.class);
        waitForText(heat, R.id.tvName, "Hall");
        return heat;
    }

    /** A user with one home holding one device of the given type; answers {a_id, eq_id}. */
    private static String[] device(String email, String type, String name, String mac) {
        JSONObject user = loggedIn(email);
        String home = addHome(user, "Home", "116.46", "39.88");
        return new String[]{home, addDevice(user, home, type, name, mac)};
    }

    /** Brings up the next screen the caller started. */
    private <T extends Activity> T open(Activity caller, Class<T> screen) {
        // started checks that the recorded intent targets the screen; building from that intent
        // gives the screen the extras startActivity put in, and keeping the controller lets @After
        // close it.
        Intent intent = started(caller, screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls read the
        // screens the caller started in the order they were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Object page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Waits until the service holds the number for the device's field. */
    private static void waitForHeld(final String eq_id, final String field, final float expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // eq_read gives the fields as strings; parsing them as floats makes "21" and
                // "21.0" both equal 21f. A missing field comes back as an empty string, which
                // parseFloat rejects with an exception.
                String held = ((JSONObject) ask("Index/eq_read", "e_id", eq_id)).optString(field);
                return Float.parseFloat(held) == expected;
            }
        });
    }

    /** Lets replies already under way arrive. */
    private static void settle() throws InterruptedException {
        // Twenty-five rounds of idling the main looper and sleeping 20 ms, about half a second in
        // all, so work posted from other threads during the sleeps is run.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void assertNoData(Activity activity, int id) {
        // Clearing the toast record first means the assertion can only be satisfied by a toast
        // from this one click.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.toast_error_data)));
    }

    private static ShadowCanvas drawn(View view) {
        // The canvas is backed by a bitmap of the view's size; the returned shadow keeps the
        // texts, lines and bitmaps drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return Shadow.extract(canvas);
    }

    private static List<String> drawnTexts(ShadowCanvas canvas) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    /** The dial's needle (its last line, from the centre) in degrees clockwise from three o'clock. */
    private static double needleAngle(ShadowCanvas canvas) {
        // The last line drawn is taken as the needle, from start to stop; with screen y growing
        // downward, atan2 gives the angle clockwise from three o'clock, and negative results are
        // moved into 0 to 360, so -106.8 becomes 253.2.
        ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(canvas.getLinePaintHistoryCount() - 1);
        double angle = Math.toDegrees(Math.atan2(line.stopY - line.startY, line.stopX - line.startX));
        return angle < 0 ? angle + 360 : angle;
    }

    private static int dp(android.content.Context context, int dp) {
        // The cast truncates the product: 75dp at density 1.5 is 112.5, giving 112.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
