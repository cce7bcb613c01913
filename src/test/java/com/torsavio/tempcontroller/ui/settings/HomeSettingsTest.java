/*
 * Tests drive each home settings screen through the main menu. Each test first creates a logged-in
 * user with one home through home(), and may seed a stored value with ask(). It then opens the
 * screen with fromMenu, which waits until the main screen lists that single home. It turns the
 * wheels, saves, and waits for the success toast. Last, it reads the stored value back through
 * ask(), so each test covers both what the screen displays and what the server keeps.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.torsavio.tempcontroller.AppTestBase;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.ui.MainActivity;
import com.torsavio.tempcontroller.util.XmlUtils;
import com.torsavio.tempcontroller.view.wheelview.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home settings opened from the main menu: time zone, language, leave time, geofence and
 * holiday dates, with values picked by dragging the real wheels.
 */
public class HomeSettingsTest extends AppTestBase {
    /**
     * Taken before every test so that restoreLocale can undo the language test's change to the
     * default locale before later tests run.
     */
    private Locale initialLocale;

    @Before
    public void keepLocale() {
        initialLocale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(initialLocale);
    }

    @Test
    public void timeZoneShowsTheStoredZoneAndSavesThePickedOffset() throws Exception {
        String home = home("zone@example.com");
        // The seeded offset "-5" shows as EASTERN; three wheel steps up reach PACIFIC, which saves
        // as "-8", three below the seed.
        ask("Index/edit_time_zone", "a_id", home, "time_zone", "-5");
        final SetTimeZoneActivity screen = fromMenu(R.id.btnTimeZone, SetTimeZoneActivity.class);
        waitForText(screen, R.id.tvItemSelected, "EASTERN TIME(EST)");

        scroll(screen, R.id.pickerDays, -3);
        assertEquals("PACIFIC TIME(PST)", text(screen, R.id.tvItemSelected));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        assertEquals("-8", ((JSONObject) ask("Index/sele_time_zone", "a_id", home)).getString("time_zone"));
    }

    @Test
    public void languageSavesRussianAppliesItAndBackReopensMain() {
        String home = home("lang@example.com");
        MainActivity main = startedMain();
        click(main, R.id.btnMenu);
        click(main, R.id.btnLanguage);
        // kept as a controller: saving recreates the screen under the new locale
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SetLanguageActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, and the controller keeps
        // tracking the activity after the screen recreates itself.
        ActivityController<SetLanguageActivity> controller = Robolectric.buildActivity(SetLanguageActivity.class, intent).setup();
        SetLanguageActivity screen = controller.get();
        assertEquals(screen.getString(R.string.language_1), text(screen, R.id.tvItemSelected));

        scroll(screen, R.id.pickerDays, 1);
        assertEquals(screen.getString(R.string.language_2), text(screen, R.id.tvItemSelected));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        // Runs pending main-thread work, the recreation included, so that the asserts below see
        // the screen rebuilt under the new locale.
        shadowOf(getMainLooper()).idle();

        assertEquals("ru", screen.getLanguage(screen));
        assertEquals("ru", Locale.getDefault().getLanguage());
        // After recreation the controller answers the new instance, and assertNotSame proves that
        // the screen really was rebuilt.
        SetLanguageActivity recreated = controller.get();
        assertNotSame(screen, recreated);
        assertEquals("ru", recreated.getResources().getConfiguration().locale.getLanguage());
        assertEquals(recreated.getString(R.string.language_2), text(recreated, R.id.tvItemSelected));

        // the action bar's back arrow
        click(recreated, R.id.action_bar_left_btn);
        MainActivity reopened = next(recreated, MainActivity.class);
        // Going back must hand the main screen the same home's a_id extra that the settings
        // screens were opened with.
        assertEquals(home, reopened.getIntent().getStringExtra("a_id"));
    }

    @Test
    public void leaveTimeShowsTheStoredStateAndSavesThePickedOne() throws Exception {
        String home = home("leave@example.com");
        SetLeaveTimeActivity screen = fromMenu(R.id.btnLeaving, SetLeaveTimeActivity.class);
        // the service starts a home at "1": off
        waitForText(screen, R.id.tvItemSelected, screen.getString(R.string.off));

        // One step up from off selects on, which the service stores as leave_days "2".
        scroll(screen, R.id.pickerDays, -1);
        assertEquals(screen.getString(R.string.on), text(screen, R.id.tvItemSelected));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        assertEquals("2", ((JSONObject) ask("Index/sele_leave_days", "a_id", home)).getString("leave_days"));
    }

    @Test
    public void geofenceShowsTheStoredSlotsAndSavesThePickedOnes() throws Exception {
        String home = home("geo@example.com");
        // leave_content holds five slots joined by "*": a set slot is "distance-temperature" and
        // an unset one is "0", so only slot 1 holds 16 km at 20 ℃.
        ask("Index/edit_geo", "a_id", home, "leaves", "1", "leave_content", "16-20*0*0*0*0", "return_content", "");
        SetGeoActivity screen = fromMenu(R.id.btnGeo, SetGeoActivity.class);
        waitForText(screen, R.id.tvDistance1, "16km");
        assertEquals("20℃", text(screen, R.id.tvTemp1));
        // An unset slot shows a dash instead of a distance.
        assertEquals("——", text(screen, R.id.tvDistance2));

        // the wheels stay on slot 1's 16 km and 20 ℃ (index 30) when slot 2 is picked
        click(screen, R.id.laySetting2);
        // 16 + 4 steps gives 20 km. Ten steps down the temperature wheel take 20 ℃ to 15 ℃, so
        // each step is half a degree.
        scroll(screen, R.id.wheelDistance, 4);
        scroll(screen, R.id.wheelTemp, -10);
        assertEquals("20km", text(screen, R.id.tvDistance2));
        assertEquals("15℃", text(screen, R.id.tvTemp2));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        assertEquals("16-20*20-15*0*0*0",
                ((JSONObject) ask("Index/sele_geo", "a_id", home)).getString("leave_content"));
    }

    @Test
    public void geofenceInMilesShowsTheStoredKmAsMilesAndSavesADistanceWithoutTemperature() throws Exception {
        String home = home("geomiles@example.com");
        ask("Index/edit_geo", "a_id", home, "leaves", "1", "leave_content", "16-20*0*0*0*0", "return_content", "");
        // as a tap on the main screen's distance line does in English
        XmlUtils.saveToXml(RuntimeEnvironment.getApplication(), "isKm", "1");
        SetGeoActivity screen = fromMenu(R.id.btnGeo, SetGeoActivity.class);
        // The stored 16 km shows as 10 miles.
        waitForText(screen, R.id.tvDistance1, "10mile");

        // the distance wheel stays on slot 1's 10 miles when slot 2 is picked; no temperature is picked
        click(screen, R.id.laySetting2);
        // 10 + 4 steps gives 14 miles, which the save converts back to kilometres.
        scroll(screen, R.id.wheelDistance, 4);
        assertEquals("14mile", text(screen, R.id.tvDistance2));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        // 14 miles are stored as 22 km
        assertEquals("16-20*22-0*0*0*0",
                ((JSONObject) ask("Index/sele_geo", "a_id", home)).getString("leave_content"));
    }

    @Test
    public void holidayIsSwitchedOnWithThePickedStartAndEnd() throws Exception {
        String home = home("holiday@example.com");
        // The holiday is stored switched off ("0"), running from 2030-3-10 to 2030-3-20, both
        // given as seconds.
        ask("Index/edit_holiday", "a_id", home, "holiday", "0",
                "holiday_startime", seconds(2030, 3, 10), "holiday_endtime", seconds(2030, 3, 20));
        SetHolidayActivity screen = fromMenu(R.id.btnSetHoliday, SetHolidayActivity.class);
        waitForText(screen, R.id.tvDayEnd, "20");
        assertEquals("2030-3-10", date(screen, R.id.tvYearStart, R.id.tvMonthStart, R.id.tvDayStart));
        assertEquals("2030-3-20", date(screen, R.id.tvYearEnd, R.id.tvMonthEnd, R.id.tvDayEnd));

        ((CheckBox) screen.findViewById(R.id.cbHolidaySwitch)).performClick();
        // The start day goes from 10 to 12, and the end month from 3 to 4 while its day stays on
        // 20.
        scroll(screen.findViewById(R.id.timeStart).findViewById(R.id.day), 2);
        scroll(screen.findViewById(R.id.timeEnd).findViewById(R.id.month), 1);
        assertEquals("2030-3-12", date(screen, R.id.tvYearStart, R.id.tvMonthStart, R.id.tvDayStart));
        assertEquals("2030-4-20", date(screen, R.id.tvYearEnd, R.id.tvMonthEnd, R.id.tvDayEnd));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        JSONObject stored = (JSONObject) ask("Index/sele_holiday", "a_id", home);
        assertEquals("1", stored.getString("holiday"));
        assertEquals(seconds(2030, 3, 12), stored.getString("holiday_startime"));
        assertEquals(seconds(2030, 4, 20), stored.getString("holiday_endtime"));
    }

    @Test
    public void februaryHasTwentyNineDaysInLeapYearsOnly() {
        String home = home("february@example.com");
        // 2028 is a leap year, so 29 February is a valid start date.
        ask("Index/edit_holiday", "a_id", home, "holiday", "0",
                "holiday_startime", seconds(2028, 2, 29), "holiday_endtime", seconds(2028, 3, 1));
        SetHolidayActivity screen = fromMenu(R.id.btnSetHoliday, SetHolidayActivity.class);
        waitForText(screen, R.id.tvDayStart, "29");
        WheelView year = (WheelView) screen.findViewById(R.id.timeStart).findViewById(R.id.year);
        WheelView day = (WheelView) screen.findViewById(R.id.timeStart).findViewById(R.id.day);
        assertEquals(29, day.getListSize());

        // 2029 is not a leap year, so the day list shrinks to 28 and the selected 29 is pulled
        // back to 28.
        scroll(year, 1);
        assertEquals(28, day.getListSize());
        assertEquals("2029-2-28", date(screen, R.id.tvYearStart, R.id.tvMonthStart, R.id.tvDayStart));

        // Three more years reach the leap year 2032, and the list grows back to 29. The day stays
        // on 28 because it was clamped in 2029.
        scroll(year, 3);
        assertEquals(29, day.getListSize());
        assertEquals("2032-2-28", date(screen, R.id.tvYearStart, R.id.tvMonthStart, R.id.tvDayStart));
    }

    /** A user with one home, cached as logged in; answers the home's a_id. */
    private static String home(String email) {
        // The coordinates only fill in the home record. The login is cached so that the main
        // screen starts as this user.
        JSONObject user = loggedIn(email);
        String home = addHome(user, "Home", "116.46", "39.88");
        cacheLogin(email);
        return home;
    }

    private static MainActivity startedMain() {
        final MainActivity main = startMain();
        // Using the menu before the home list has loaded would race the load, so the test waits
        // until the list shows exactly the one home.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView homes = (RecyclerView) main.findViewById(R.id.recyclerHome);
                return homes.getAdapter().getItemCount() == 1;
            }
        });
        return main;
    }

    /** Opens a settings screen through the main menu. */
    private static <T extends Activity> T fromMenu(int button, Class<T> screen) {
        MainActivity main = startedMain();
        click(main, R.id.btnMenu);
        click(main, button);
        // Returns the screen that the main screen started, as the type the caller asked for.
        return next(main, screen);
    }

    private static String date(Activity activity, int year, int month, int day) {
        // Joins three views into text such as "2030-3-10", with the month and day unpadded, just
        // as the screen shows them.
        return text(activity, year) + "-" + text(activity, month) + "-" + text(activity, day);
    }

    /** Local midnight of the day, in seconds, as the date picker sends it. */
    private static String seconds(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, the time of day included, so the value is midnight whenever
        // the test runs. Calendar months count from zero, so March is set as 2.
        calendar.clear();
        calendar.set(year, month - 1, day);
        // Whole seconds, with the millisecond remainder dropped, match the values the screen sends
        // and that the asserts compare against.
        return String.valueOf(calendar.getTimeInMillis() / 1000);
    }
}
