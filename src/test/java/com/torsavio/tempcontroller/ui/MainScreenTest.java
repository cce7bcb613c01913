/*
 * Sets up accounts, homes and devices by calling the service directly, starts the main screen from
 * a cached login, and checks the device grid, the home list, taps and double taps on tiles, the
 * distance line, the menu, exit, back and pull-to-refresh. The grid is a RecyclerView whose rows
 * can only be found after a layout pass, so every wait that inspects tiles runs layout first.
 * Tiles are found by the name they show. Taps are sent as raw touch events to each tile's
 * background image while the main looper is advanced by hand, so the double-tap timing follows the
 * looper's clock. The fixed screen size in the config gives the views a real size to measure and
 * lay out.
 */
package com.torsavio.tempcontroller.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.tempcontroller.AppTestBase;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.ui.manager.ConditionerDetailActivity;
import com.torsavio.tempcontroller.ui.manager.HeatDetailActivity;
import com.torsavio.tempcontroller.ui.manager.ManagerDeviceActivity;
import com.torsavio.tempcontroller.ui.manager.ManagerDeviceTypeAddActivity;
import com.torsavio.tempcontroller.ui.manager.ManagerHomeActivity;
import com.torsavio.tempcontroller.ui.manager.SocketDetailActivity;
import com.torsavio.tempcontroller.ui.manager.SwitchDetailActivity;
import com.torsavio.tempcontroller.ui.settings.HotWaterTimingActivity;
import com.torsavio.tempcontroller.ui.settings.SetGeoActivity;
import com.torsavio.tempcontroller.ui.settings.SetHolidayActivity;
import com.torsavio.tempcontroller.ui.settings.SetLanguageActivity;
import com.torsavio.tempcontroller.ui.settings.SetLeaveTimeActivity;
import com.torsavio.tempcontroller.ui.settings.SetTimeZoneActivity;
import com.torsavio.tempcontroller.util.XmlUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen against the service stand-in: the grid, home switching, taps and double taps on
 * tiles, the distance line fed by location fixes, the menu and exit.
 */
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenTest extends AppTestBase {

    @Test
    public void afterLoginTheGridShowsEachDeviceByTypeStateAndModeAndAnAddTile() throws Exception {
        // register answers the new u_id as its info, so a bare object holding that id is enough
        // for addHome and addDevice. Nothing is cached, because this test logs in through the
        // screen.
        JSONObject user = new JSONObject().put("u_id",
                ask("User/register", "name", "grid@example.com", "password", "secret1").toString());
        String home = addHome(user, "Home", "116.46", "39.88");
        addDevice(user, home, "1", "Lounge", "a00000000001");
        // edit_switch sets the new device's state: state 2 shows as OFF and state 3 as Offline, as
        // the assertions below expect. Lounge keeps the state the service gives a new device.
        ask("Index/edit_switch", "eq_id", addDevice(user, home, "2", "Hall", "a00000000002"), "state", "2");
        ask("Index/edit_switch", "eq_id", addDevice(user, home, "3", "Plug", "a00000000003"), "state", "3");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edName, "grid@example.com");
        type(login, R.id.edPass, "secret1");
        // Permissions are set before login, so main, which the login starts, already has them when
        // it comes up.
        grantLocation();
        click(login, R.id.btnLogin);
        MainActivity main = waitForNext(login, MainActivity.class);
        // Three devices plus the add tile.
        waitForTiles(main, 4);

        assertEquals("Home", ((TextView) main.findViewById(R.id.tvHomeName)).getText().toString());
        // on, cooling air conditioner; switched-off heating; socket at fault; the add tile last
        assertTile(tile(main, "Lounge"), R.mipmap.home_on_bg, R.mipmap.home_bg_blue_s, "20.0");
        // Lounge's mode shows as the cooling icon, while switched-off Hall hides its mode icon.
        assertEquals(R.mipmap.home_air_cool_icon, res(tile(main, "Lounge"), R.id.imgModel));
        assertTile(tile(main, "Hall"), R.mipmap.home_close_bg, R.mipmap.home_fire_tem_bg, "OFF");
        assertFalse(tile(main, "Hall").findViewById(R.id.imgModel).isShown());
        assertTile(tile(main, "Plug"), R.mipmap.home_fault_bg, R.mipmap.home_bg_green_s, "Offline");
        assertEquals(R.mipmap.home_add, res(tile(main, "Add"), R.id.imgBg));
        // Adapter position 3 puts the add tile after all three devices.
        assertEquals(3, grid(main).getChildAdapterPosition(tile(main, "Add")));
    }

    @Test
    public void switchingHomeFromTheListReloadsItsDevices() {
        JSONObject user = loggedIn("switchhome@example.com");
        // Each home gets a different device, so switching homes visibly changes the grid.
        addDevice(user, addHome(user, "Alpha", "116.46", "39.88"), "2", "Hall", "b00000000001");
        addDevice(user, addHome(user, "Beta", "116.46", "39.88"), "3", "Attic", "b00000000002");
        // The user is cached again after the homes were added, so the cached answer lists both
        // homes for main to read.
        cacheLogin("switchhome@example.com");
        MainActivity main = startMain();
        // The first home's device plus the add tile.
        waitForTiles(main, 2);
        assertTrue(texts(grid(main)).contains("Hall"));

        // Tapping the home name opens the list of homes.
        click(main, R.id.tvHomeName);
        View list = main.findViewById(R.id.layList);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The home list's rows can be found only after a layout pass.
        layout(main);
        RecyclerView homes = main.findViewById(R.id.recyclerHome);
        assertEquals(Arrays.asList("Alpha", "Beta"), texts(homes));
        // Picking the second row, Beta, closes the list, renames the header and reloads the grid.
        homes.getChildAt(1).findViewById(R.id.tvHomeName).performClick();

        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Beta", ((TextView) main.findViewById(R.id.tvHomeName)).getText().toString());
        // The reload waits on a request, so the test waits for Attic before it checks the whole
        // grid.
        waitForTile(main, "Attic");
        assertEquals(Arrays.asList("Attic", "Add"), names(main));
    }

    @Test
    public void aSingleTapOpensTheDetailScreenOfTheDevicesType() {
        JSONObject user = loggedIn("types@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        addDevice(user, home, "1", "Cool", "c00000000001");
        addDevice(user, home, "2", "Heat", "c00000000002");
        addDevice(user, home, "3", "Plug", "c00000000003");
        addDevice(user, home, "4", "Lamp", "c00000000004");
        addDevice(user, home, "5", "Air", "c00000000005");
        // A sixth device, of type 2, switched off, to show that an off tile opens nothing.
        ask("Index/edit_switch", "eq_id", addDevice(user, home, "2", "Off", "c00000000006"), "state", "2");
        cacheLogin("types@example.com");
        MainActivity main = startMain();
        // Six devices plus the add tile.
        waitForTiles(main, 7);

        // Types 1 and 5 both open the air-conditioner screen; type 2 opens heating, type 3 the
        // socket screen and type 4 the switch screen.
        assertStarts(main, "Cool", ConditionerDetailActivity.class);
        assertStarts(main, "Heat", HeatDetailActivity.class);
        assertStarts(main, "Plug", SocketDetailActivity.class);
        assertStarts(main, "Lamp", SwitchDetailActivity.class);
        assertStarts(main, "Air", ConditionerDetailActivity.class);
        // The add tile opens device-type adding, like an empty slot.
        assertStarts(main, "Add", ManagerDeviceTypeAddActivity.class);
        // Each assertStarts took its intent off the queue, so the null below refers to this tap
        // alone.
        tap(tile(main, "Off"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // An off device starts no screen and only shows the closed toast.
        assertEquals(main.getString(R.string.toast_device_closed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoubleTapSwitchesTheDeviceOffAndOnOnTheService() {
        JSONObject user = loggedIn("switch@example.com");
        String eq = addDevice(user, addHome(user, "Home", "116.46", "39.88"), "2", "Hall", "d00000000001");
        cacheLogin("switch@example.com");
        MainActivity main = startMain();
        waitForTiles(main, 2);

        // doubleTap's second touch lands about 150 ms of looper time after the first, inside the
        // platform's default double-tap timeout, so the tile switches instead of opening.
        doubleTap(tile(main, "Hall"));
        // The tile shows OFF first; the service then holds state 2, the same off state set in the
        // grid test.
        waitForState(main, "Hall", "OFF");
        assertEquals("2", ((JSONObject) ask("Index/eq_read", "e_id", eq)).optString("state"));
        // A double tap starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        doubleTap(tile(main, "Hall"));
        // Switching back on shows 20.0 again and sets state 1 on the service.
        waitForState(main, "Hall", "20.0");
        assertEquals("1", ((JSONObject) ask("Index/eq_read", "e_id", eq)).optString("state"));
    }

    @Test
    public void theDistanceLineFollowsTheFixesAndTogglesKmAndMilesInEnglish() {
        JSONObject user = loggedIn("distance@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        addDevice(user, home, "2", "Hall", "e00000000001");
        cacheLogin("distance@example.com");
        // The shadow location manager hands simulated fixes to the screen's listener once the GPS
        // provider is enabled.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // English is set before main starts, because the km/mile toggle acts only in English.
        language("en", Locale.ENGLISH);
        MainActivity main = startMain();
        waitForTiles(main, 2);

        // A fix 0.1 degree of latitude north of the home, far enough to be shown in kilometres.
        fix(locations, 116.46, 39.98);
        // The expected number is the service's own distance for the same place, in whole metres as
        // a string. If it were 11119, the km text would be 11km, since 11119 / 1000 is 11 in
        // integer division.
        String far = distance(user, home, "116.46", "39.98");
        waitForDistance(main, "Distance from home: " + Integer.parseInt(far) / 1000 + "km");
        click(main, R.id.tvHomeDistance);
        // Miles truncate twice. With 11119 metres, (int)(11119 * 0.6213) is 6908, and 6908 / 1000
        // shows 6mile.
        assertDistance(main, "Distance from home: " + (int) (Integer.parseInt(far) * 0.6213) / 1000 + "mile");
        click(main, R.id.tvHomeDistance);
        assertDistance(main, "Distance from home: " + Integer.parseInt(far) / 1000 + "km");

        // The next fix comes once the 5 s between updates that startLocate asks for have passed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A fix only 0.004 degree from the home, close enough for the text to switch to plain
        // metres.
        fix(locations, 116.46, 39.884);
        String near = distance(user, home, "116.46", "39.884");
        // For example, 445 metres shows as 445m, and feet are (int)(445 * 3.2808), which is
        // 1459ft.
        waitForDistance(main, "Distance from home: " + near + "m");
        // Under a mile, miles show the metres in feet.
        click(main, R.id.tvHomeDistance);
        assertDistance(main, "Distance from home: " + (int) (Integer.parseInt(near) * 3.2808) + "ft");
        click(main, R.id.tvHomeDistance);
        assertDistance(main, "Distance from home: " + near + "m");

        // Other languages keep metres and kilometres: a tap does nothing.
        Locale before = Locale.getDefault();
        try {
            // Only the cached choice and the default locale change; the running screen keeps its
            // English texts but no longer toggles units.
            language("de", Locale.GERMANY);
            click(main, R.id.tvHomeDistance);
            assertDistance(main, "Distance from home: " + near + "m");
        } finally {
            // The default locale is shared by the whole process, so it is restored for the tests
            // that run afterwards.
            Locale.setDefault(before);
        }
    }

    @Test
    public void theMenuOpensEachSettingsAndManagerScreen() {
        JSONObject user = loggedIn("menu@example.com");
        addDevice(user, addHome(user, "Home", "116.46", "39.88"), "2", "Hall", "f00000000001");
        cacheLogin("menu@example.com");
        MainActivity main = startMain();
        waitForTiles(main, 2);

        // Items and screens are paired by index.
        int[] items = {R.id.btnTimeZone, R.id.btnGeo, R.id.btnSetHoliday, R.id.btnLanguage, R.id.btnLeaving,
                R.id.btnManagerDevice, R.id.btnManagerHome};
        Class<?>[] screens = {SetTimeZoneActivity.class, SetGeoActivity.class, SetHolidayActivity.class,
                SetLanguageActivity.class, SetLeaveTimeActivity.class, ManagerDeviceActivity.class,
                ManagerHomeActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The menu closes after each choice, so it is opened again on every round.
            click(main, R.id.btnMenu);
            assertEquals(View.VISIBLE, main.findViewById(R.id.layMenu).getVisibility());
            click(main, items[i]);
            assertEquals(View.GONE, main.findViewById(R.id.layMenu).getVisibility());
            // getNextStartedActivity takes the intent off the queue, so each round sees only its
            // own start.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void exitClearsTheCachedUserAndOpensLogin() {
        JSONObject user = loggedIn("exit@example.com");
        addDevice(user, addHome(user, "Home", "116.46", "39.88"), "2", "Hall", "g00000000001");
        cacheLogin("exit@example.com");
        MainActivity main = startMain();
        waitForTiles(main, 2);

        click(main, R.id.btnMenu);
        click(main, R.id.btnExit);
        // The cached user is gone before the screen leaves.
        assertFalse(BaseActivity.isLogin(main));
        assertTrue(main.isFinishing());
        LoginActivity login = next(main, LoginActivity.class);
        // With no user cached, the login it opens routes nowhere on its own.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void backLeavesOnlyWhenPressedAgainWithinTwoSeconds() throws Exception {
        JSONObject user = loggedIn("backtwice@example.com");
        addHome(user, "Home", "116.46", "39.88");
        cacheLogin("backtwice@example.com");
        MainActivity main = startMain();
        // The home has no device, so the add tile is the only tile.
        waitForTiles(main, 1);
        // Clears the toasts shown while loading, so the count below starts from this test's
        // presses.
        ShadowToast.reset();

        back(main);
        assertEquals(main.getString(R.string.toast_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Too late (the screen reads the wall clock): the tip again.
        Thread.sleep(2100);
        // After the 2.1 s wait, this press counts as a first press again and shows the tip a
        // second time.
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // Pressed within two seconds of the last tip, back now finishes the screen.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsHomesAndDevices() throws Exception {
        JSONObject user = loggedIn("refresh@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        addDevice(user, home, "2", "Hall", "e1e1e1000001");
        cacheLogin("refresh@example.com");
        MainActivity main = startMain();
        waitForTiles(main, 2);

        // These changes reach the service after main has loaded and show only after the refresh.
        addDevice(user, home, "3", "Attic", "e1e1e1000002");
        addHome(user, "Cabin", "116.46", "39.88");
        SwipeRefreshLayout refresh = main.findViewById(R.id.layRefresh);
        // pull calls the same listener that the finished gesture would call.
        pull(refresh);
        waitForTile(main, "Attic");
        assertEquals(Arrays.asList("Hall", "Attic", "Add"), names(main));
        // The home list now holds both homes.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerHome)).getAdapter().getItemCount());
        // The spinner that pull turned on is turned off once the reload ends.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void aTapOnAHeatingTileOfVersion11Or31OpensHotWaterTimingWithItsDetail() {
        JSONObject user = loggedIn("hotwaterroute@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        // Two heating devices, reporting versions 11 and 31.
        String boiler = heating(user, home, "Boiler", "e1e1e1000003", "11");
        String tank = heating(user, home, "Tank", "e1e1e1000004", "31");
        // Boiler gets program mode 3. Tank keeps the mode the service gives by default, which
        // assertHotWater expects to be 1.
        ask("Index/program_mode", "eq_id", boiler, "program_mode", "3");
        // temper_type 1 on the home goes with the Fahrenheit unit that assertHotWater checks for
        // both devices.
        ask("Index/edit_temper_type", "a_id", home, "temper_type", "1");
        cacheLogin("hotwaterroute@example.com");
        MainActivity main = startMain();
        // Two heating tiles plus the add tile.
        waitForTiles(main, 3);

        assertHotWater(main, "Boiler", home, boiler, 3);
        assertHotWater(main, "Tank", home, tank, 1);
    }

    // ------------------------------------------------------------------ helpers

    /** A back key press, down and up, as the phone's back button sends it. */
    private static void back(Activity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs whatever the key handling posted, such as the tip toast.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * What the widget does at the end of a pull: it shows the spinner and calls its listener. Its
     * own gesture ends that way only from a drawn animation, which Robolectric does not draw.
     */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // The listener field is private, so reflection fetches the screen's refresh callback from
        // it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is shown first, as the widget does, so the test can check that the screen
        // turns it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** Adds a heating device that reports the given firmware version; answers its eq_id. */
    private static String heating(JSONObject user, String home, String name, String mac, String versions) {
        // Same as addDevice with type 2, plus a versions field sent with the device.
        return ask("Index/add_eq", "u_id", user.optString("u_id"), "a_id", home, "de_id", "2", "home_id", "1",
                "name", name, "mac_id", mac, "versions", versions).toString();
    }

    /** A tap on the tile fetches its detail, then opens hot-water timing with the detail's mode and unit. */
    private static void assertHotWater(final MainActivity main, String name, String home, String eq, int mode) {
        // The tap first requests the device's detail, so the start comes later and is polled for.
        tap(tile(main, name));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HotWaterTimingActivity.class.getName(), intent.getComponent().getClassName());
        // The mode travels twice: as the int extra model and as the string program_mode.
        assertEquals(mode, intent.getIntExtra("model", 0));
        assertEquals(home, intent.getStringExtra("a_id"));
        assertEquals(eq, intent.getStringExtra("eq_id"));
        assertEquals(String.valueOf(mode), intent.getStringExtra("program_mode"));
        // The unit matches the home's temper_type set by the test.
        assertEquals(main.getString(R.string.unit_temp_f), intent.getStringExtra("unit_temp"));
    }

    /** Location granted, as a user who denies the camera and phone state does: the grid must still load. */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Sets the app's language as the language screen does: the cached choice and the default locale. */
    private static void language(String tag, Locale locale) {
        // The language is cached under the same key the language screen uses.
        XmlUtils.saveToXml(RuntimeEnvironment.getApplication(), "language", tag);
        // Locale.setDefault is process-wide and outlives the test, so a caller that sets an
        // unusual locale restores it afterwards.
        Locale.setDefault(locale);
    }

    private static RecyclerView grid(Activity main) {
        // The grid of device tiles.
        return main.findViewById(R.id.lvTempController);
    }

    /** Runs a layout pass so that the lists show their rows. */
    private static void layout(Activity main) {
        // Measures the decor view at its current size and lays it out, so that new adapter items
        // become child rows that tile and names can find.
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private static void waitForTiles(final Activity main, final int count) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(main);
                // Both counts must match: the adapter holds the data and the children show it, so
                // a reply that has arrived but has not been laid out is not enough.
                return grid(main).getAdapter().getItemCount() == count && grid(main).getChildCount() == count;
            }
        });
    }

    private static void waitForTile(final Activity main, final String name) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(main);
                return names(main).contains(name);
            }
        });
    }

    private static void waitForState(final Activity main, final String name, final String state) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(main);
                // The label shows the temperature while the device is on and OFF once it is
                // switched off.
                return state.equals(((TextView) tile(main, name).findViewById(R.id.tvState)).getText().toString());
            }
        });
    }

    private static List<String> names(Activity main) {
        // Names of the tiles laid out now, in grid order.
        List<String> out = new ArrayList<>();
        RecyclerView grid = grid(main);
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvDeviceName)).getText().toString());
        }
        return out;
    }

    /** The tile showing the given name. */
    private static View tile(Activity main, String name) {
        // Only rows that are laid out are searched, so callers run layout first or wait through a
        // helper that does.
        RecyclerView grid = grid(main);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.tvDeviceName)).getText().toString())) {
                return tile;
            }
        }
        // The failure lists the names present, to show what the grid held.
        throw new AssertionError("no tile " + name + " in " + names(main));
    }

    private static int res(View tile, int id) {
        // The resource id the image's drawable was created from, which tells the tile pictures
        // apart.
        return shadowOf(((ImageView) tile.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void assertTile(View tile, int state, int type, String label) {
        assertEquals(state, res(tile, R.id.imgBg));
        TextView tvState = tile.findViewById(R.id.tvState);
        // The state label's background shows the device type, and its text shows the temperature
        // or status.
        assertEquals(type, shadowOf(tvState.getBackground()).getCreatedFromResId());
        assertEquals(label, tvState.getText().toString());
    }

    /** Two taps on the tile within the double-tap time. */
    private static void doubleTap(View tile) {
        // Each tap takes 150 ms of looper time and neither waits out the timeout as tap does, so
        // together they form one double tap.
        for (int i = 0; i < 2; i++) {
            long down = SystemClock.uptimeMillis();
            touch(tile, MotionEvent.ACTION_DOWN, down);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            touch(tile, MotionEvent.ACTION_UP, down);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void assertStarts(Activity main, String name, Class<?> screen) {
        tap(tile(main, name));
        // Taking the intent off the queue leaves it clear for the next check.
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void fix(LocationManager locations, double lng, double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        // Time and elapsed realtime are set so the fix is complete and current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(location);
    }

    /** The distance the service gives from the phone at lng/lat to the home. */
    private static String distance(JSONObject user, String home, String lng, String lat) {
        // Index/index with the phone's place answers the home's distance in metres, which the
        // distance test parses as an int.
        return ((JSONObject) ask("Index/index", "u_id", user.optString("u_id"), "a_id", home, "long", lng,
                "lat", lat)).optString("distance");
    }

    private static void waitForDistance(final Activity main, final String text) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled rather than read at once, because the distance appears only after the fix
                // has been handled.
                return text.equals(((TextView) main.findViewById(R.id.tvHomeDistance)).getText().toString());
            }
        });
    }

    private static void assertDistance(Activity main, String text) {
        assertEquals(text, ((TextView) main.findViewById(R.id.tvHomeDistance)).getText().toString());
    }
}
