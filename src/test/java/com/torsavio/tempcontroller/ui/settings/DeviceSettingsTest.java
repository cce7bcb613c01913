/*
 * Each test seeds one home with one heating device through heating, may write stored settings
 * through Index endpoints, and starts a settings screen with the arguments the heating detail
 * screen passes. It then moves wheels, saves, and reads the values back from the service. heating
 * sets the home and device fields that detail, timingScreen and hotWaterScreen read, so heating
 * must run first in every test. week and hotWater build each screen's programme string in its own
 * day order: Sunday first for the weekly one, Monday first for hot water.
 */
package com.torsavio.tempcontroller.ui.settings;

import android.app.Activity;

import com.google.gson.Gson;
import com.torsavio.tempcontroller.AppTestBase;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.DeviceDetail;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The device settings: parameters, weekly timing and hot-water timing, started as the heating
 * detail screen starts them, and programme mode and temperature scale through their own
 * startActivity; values picked by dragging the real wheels.
 */
public class DeviceSettingsTest extends AppTestBase {
    /**
     * Four slots per day joined by ·, each written as hour:minute-temperature; 6:30-20 is the slot
     * the screen shows as 6, 30 and 20℃.
     */
    private static final String WEEKDAY = "6:30-20·8:0-16·17:0-21·22:0-16";
    private static final String WEEKEND = "8:0-21·10:0-18·17:0-21·23:0-16";

    /**
     * Set by heating and used by every helper that reads the device or starts a screen for it.
     */
    private String home;
    private String device;

    @Test
    public void parametersShowTheStoredOnesAndSaveThePickedOnes() throws Exception {
        heating("params@example.com");
        // holding_time is in minutes, so 125 shows as 2h5min.
        ask("Index/parameter", "a_id", home, "eq_id", device, "antifreeze", "9", "holding_time", "125");
        DeviceDetail detail = detail();
        Activity heat = caller();
        // as HeatDetailActivity's settings button does
        SetParamActivity.startActivity(heat, detail, home, device, detail.pattern, false, heat.getString(R.string.unit_temp_c), false, 0);
        SetParamActivity screen = next(heat, SetParamActivity.class);
        assertEquals("5+2 days", text(screen, R.id.tvModel));
        assertEquals("9℃", text(screen, R.id.tvTempAntifreeze));
        assertEquals("2h5min", text(screen, R.id.tvTimeKeep));

        // Two steps on the mode wheel go from 5+2 days (mode 1) to 24 hours, stored as 3. Three
        // steps up from 9 make antifreeze 12℃. Five steps down take the keep time from 125 to 120
        // minutes.
        scroll(screen, R.id.wheelModel, 2);
        click(screen, R.id.layAntifreeze);
        scroll(screen, R.id.wheelTempAntifreeze, 3);
        click(screen, R.id.tvTimeKeep);
        scroll(screen, R.id.wheelMin, -5);
        assertEquals("24 hours", text(screen, R.id.tvModel));
        assertEquals("12℃", text(screen, R.id.tvTempAntifreeze));
        assertEquals("2h0min", text(screen, R.id.tvTimeKeep));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        JSONObject stored = (JSONObject) ask("Index/eq_read", "a_id", home, "e_id", device);
        assertEquals("3", stored.getString("program_mode"));
        assertEquals("12", stored.getString("antifreeze"));
        assertEquals("120", stored.getString("holding_time"));
        // temperature_difference is saved as well, and the test expects it back as 1 without ever
        // setting it.
        assertEquals("1", stored.getString("temperature_difference"));
    }

    @Test
    public void weeklyTimingShowsTheStoredProgrammeAndSavesThePickedSlot() throws Exception {
        heating("timing@example.com");
        ask("Index/program_mode", "a_id", home, "eq_id", device, "program_mode", "1", "content", week(WEEKDAY, WEEKEND));
        SetTimingActivity screen = timingScreen();
        // The stored programme loads asynchronously, so the test waits for slot 0's temperature
        // before reading its hour and minute.
        waitForText(screen, R.id.tvTiming0Temp, "20℃");
        assertEquals("6", text(screen, R.id.tvTiming0Hour));
        assertEquals("30", text(screen, R.id.tvTiming0Min));

        // Weekday slot 1 starts at 8:0-16; one hour up and two degrees down give 9:0-14, and the
        // weekend group is saved unchanged.
        click(screen, R.id.laySetting1);
        scroll(screen, R.id.wheelHour, 1);
        scroll(screen, R.id.wheelTemp, -2);
        assertEquals("9", text(screen, R.id.tvTiming1Hour));
        assertEquals("14℃", text(screen, R.id.tvTiming1Temp));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        JSONObject stored = (JSONObject) ask("Index/sele_program_mode", "a_id", home, "eq_id", device);
        assertEquals("1", stored.getString("program_mode"));
        assertEquals(week("6:30-20·9:0-14·17:0-21·22:0-16", WEEKEND), stored.getString("program_mode_con"));
    }

    @Test
    public void weeklyTimingSavesANeverLoadedWeekendAsFourEmptySlots() throws Exception {
        heating("weekly@example.com");
        // never saved: sele_program_mode answers an empty programme, so only the weekday group is edited
        SetTimingActivity screen = timingScreen();
        // From the unset slot, 7 hour steps and 15 temperature steps give 7:00 at 20℃. Slots never
        // set are saved as 0-0, including the whole weekend, which was never loaded.
        scroll(screen, R.id.wheelHour, 7);
        scroll(screen, R.id.wheelTemp, 15);
        assertEquals("20℃", text(screen, R.id.tvTiming0Temp));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        JSONObject stored = (JSONObject) ask("Index/sele_program_mode", "a_id", home, "eq_id", device);
        assertEquals(week("7:0-20·0-0·0-0·0-0", "0-0·0-0·0-0·0-0"), stored.getString("program_mode_con"));
    }

    @Test
    public void hotWaterTimingSavesAWeekendSlotAfterAnUnsetOneAndShowsItStored() throws Exception {
        heating("hotwater@example.com");
        // never saved: sele_hw answers an empty hw
        HotWaterTimingActivity screen = hotWaterScreen();
        // btnWeek_5_2_2 switches to the weekend group. Slot 1 gets an on time of 16:40 and an off
        // time of 21:10, counted in wheel steps from zero.
        click(screen, R.id.btnWeek_5_2_2);
        click(screen, R.id.laySetting1);
        scroll(screen, R.id.wheelHour, 16);
        scroll(screen, R.id.wheelMin, 40);
        scroll(screen, R.id.wheelOffHour, 21);
        scroll(screen, R.id.wheelOffMin, 10);
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        // Each slot is an on time ending -1 and an off time ending -0, each followed by ~, so
        // unset slots read 0-1~0-0~ and slot 1 reads 16:40-1~21:10-0~.
        String weekend = "0-1~0-0~16:40-1~21:10-0~0-1~0-0~0-1~0-0~";
        JSONObject stored = (JSONObject) ask("Index/sele_hw", "a_id", home, "eq_id", device, "program_mode", "1");
        assertEquals(hotWater("0-0·0-0·0-0·0-0·0-0", weekend), stored.getString("hw"));

        // A fresh screen reloads from sele_hw, which shows the saved weekend slot reads back into
        // the same four fields.
        screen = hotWaterScreen();
        click(screen, R.id.btnWeek_5_2_2);
        waitForText(screen, R.id.tvTiming1Hour, "16");
        assertEquals(Arrays.asList("40", "21", "10"), Arrays.asList(text(screen, R.id.tvTiming1Min),
                text(screen, R.id.tvTimingOff1Hour), text(screen, R.id.tvTimingOff1Min)));
    }

    @Test
    public void programmeModeShowsTheStoredModeAndSavesNoProgramme() throws Exception {
        heating("programme@example.com");
        Activity caller = caller();
        SetProgrammeModeActivity.startActivity(caller, home, device, 0);
        SetProgrammeModeActivity screen = next(caller, SetProgrammeModeActivity.class);
        // the service starts a device at "1": 5+2
        waitForText(screen, R.id.tvItemSelected, "5+2 days");

        // One step back from 5+2 days is No programme, saved as program_mode 0, while the save
        // button keeps its text_save label.
        scroll(screen, R.id.pickerDays, -1);
        assertEquals("No programme", text(screen, R.id.tvItemSelected));
        assertEquals(screen.getString(R.string.text_save), text(screen, R.id.btnSave));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        assertEquals("0", ((JSONObject) ask("Index/sele_program_mode", "a_id", home, "eq_id", device))
                .getString("program_mode"));
    }

    @Test
    public void temperatureScaleShowsTheStoredScaleAndSavesThePickedOne() throws Exception {
        heating("scale@example.com");
        // Stored temper_type 1 shows as Fahrenheit, and one picker step back gives Celsius, which
        // is saved as 0.
        ask("Index/edit_temper_type", "a_id", home, "temper_type", "1");
        Activity caller = caller();
        SetTempStandardActivity.startActivity(caller, home, 0);
        SetTempStandardActivity screen = next(caller, SetTempStandardActivity.class);
        waitForText(screen, R.id.tvItemSelected, "Fahrenheit (℉)");

        scroll(screen, R.id.pickerDays, -1);
        assertEquals("Celsius (℃)", text(screen, R.id.tvItemSelected));
        click(screen, R.id.btnSave);
        waitForToast(screen, R.string.toast_save_succ);
        assertEquals("0", ((JSONObject) ask("Index/sele_temper_type", "a_id", home)).getString("temper_type"));
    }

    /** A user with one home holding one heating thermostat. */
    private void heating(String email) {
        JSONObject user = loggedIn(email);
        home = addHome(user, "Home", "116.46", "39.88");
        device = addDevice(user, home, "2", "Hall", email.substring(0, 6) + "c3d4e5f6");
        cacheLogin(email);
    }

    /** The device as the detail screens read it (ServerDao.getEqDetail). */
    private DeviceDetail detail() {
        // Round-trips the eq_read answer through its JSON text into DeviceDetail with Gson, so
        // program_mode, pattern, versions and standbys arrive typed as the screens receive them.
        return new Gson().fromJson(ask("Index/eq_read", "a_id", home, "e_id", device).toString(), DeviceDetail.class);
    }

    /** The weekly timing screen, as HeatDetailActivity's timer row starts it with the device's program_mode. */
    private SetTimingActivity timingScreen() {
        DeviceDetail detail = detail();
        Activity heat = caller();
        // The first argument is the stored program_mode parsed to an int, so a non-numeric mode
        // would throw NumberFormatException here.
        SetTimingActivity.startActivity(heat, Integer.parseInt(detail.program_mode), home, device, detail.program_mode,
                heat.getString(R.string.unit_temp_c), detail.versions, detail.standbys, 0);
        return next(heat, SetTimingActivity.class);
    }

    /** The hot-water screen, as HeatDetailActivity's hot-water row starts it. */
    private HotWaterTimingActivity hotWaterScreen() {
        DeviceDetail detail = detail();
        Activity heat = caller();
        HotWaterTimingActivity.startActivity(heat, Integer.parseInt(detail.program_mode), home, device,
                detail.program_mode, heat.getString(R.string.unit_temp_c), 1);
        return next(heat, HotWaterTimingActivity.class);
    }

    /** A 5+2 weekly programme as SetTimingActivity writes it. */
    private static String week(String weekday, String weekend) {
        // Each day is its name and a slash, days are joined by *, and sun and sat take the weekend
        // slots.
        return "sun/" + weekend + "*mon/" + weekday + "*tues/" + weekday + "*wed/" + weekday + "*thur/" + weekday
                + "*fri/" + weekday + "*sat/" + weekend;
    }

    /** A 5+2 hot-water programme as HotWaterTimingActivity writes it. */
    private static String hotWater(String weekday, String weekend) {
        // Starts on Monday, unlike week, and puts the weekend slots on sat and sun.
        return "mon/" + weekday + "*tues/" + weekday + "*wed/" + weekday + "*thur/" + weekday + "*fri/" + weekday
                + "*sat/" + weekend + "*sun/" + weekend;
    }

}
