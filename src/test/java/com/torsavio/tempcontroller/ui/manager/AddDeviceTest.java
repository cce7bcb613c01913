/*
 * Drives the add-device flow end to end under Robolectric. A logged-in user with one home goes
 * from the main grid's add tile through the type, place and pairing-method screens, then to either
 * the QR capture screen or the Wi-Fi password and matching screens. Each test that adds a device
 * reads the home's device list back from the service to check its name, type and MAC. The @Before
 * method grants camera and vibrate permissions and fakes a connected network, whose SSID the
 * password screen must show. Other tests cover empty inputs being refused, a refused add retried
 * through the Complete button, and the size of the layer the countdown is painted on.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavio.tempcontroller.AppTestBase;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.bean.DeviceBean;
import com.torsavio.tempcontroller.bean.DeviceTypeBean;
import com.torsavio.tempcontroller.ui.MainActivity;
import com.torsavio.tempcontroller.ui.settings.SetWifiActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddDeviceTest extends AppTestBase {

    /**
     * Runs before each test, so any screen that asks the WifiManager for the current connection
     * sees SSID HomeNet and this BSSID; the Wi-Fi test asserts that SSID on the password screen,
     * and the retry test passes the same pair in its intent.
     */
    @Before
    public void connectWifi() {
        // The camera, as the user grants it; vibrate is granted at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE);
        // ShadowWifiInfo builds a WifiInfo without a real connection; setting it on the
        // WifiManager's shadow makes it the connection info the app reads.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void addTileTypePlaceAndQrCodeAddTheDeviceToServiceAndGrid() throws Exception {
        JSONObject user = loggedIn("adddev-qr@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        cacheLogin("adddev-qr@example.com");
        MainActivity main = startMain();
        final RecyclerView grid = main.findViewById(R.id.lvTempController);
        // The grid is not filled by the time startMain returns, so the tap waits until the adapter
        // holds exactly one item: with no devices in the home, that item is the add tile at
        // position 0.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1;
            }
        });
        tap(grid.findViewHolderForAdapterPosition(0).itemView);

        ManagerDeviceTypeAddActivity types = next(main, ManagerDeviceTypeAddActivity.class);
        RecyclerView typeList = types.findViewById(R.id.lvDevice);
        // Position 1 of the type list is the type the final e_id check expects,
        // TYPE_AIR_CONDITION.
        typeList.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(types, R.id.btnNext);

        ManagerDeviceLocationAddActivity place = next(types, ManagerDeviceLocationAddActivity.class);
        RecyclerView names = place.findViewById(R.id.lvDevice);
        // The place screen offers 44 preset names; clicking position 1 copies the
        // text_device_location_2 string into the editable name field, and that field's text is
        // what ends up stored as eq_name.
        assertEquals(44, names.getAdapter().getItemCount());
        names.findViewHolderForAdapterPosition(1).itemView.performClick();
        String name = place.getString(R.string.text_device_location_2);
        assertEquals(name, ((EditText) place.findViewById(R.id.tvDeviceTypeName)).getText().toString());
        click(place, R.id.btnNext);

        SelectMatchingTypeActivity select = next(place, SelectMatchingTypeActivity.class);
        // btnQRCode selects QR pairing, so btnNext opens the capture screen instead of the Wi-Fi
        // screen.
        click(select, R.id.btnQRCode);
        click(select, R.id.btnNext);

        CaptureActivity capture = next(select, CaptureActivity.class);
        // The capture screen's content view holds a form whose first child is a text field and
        // whose second is a button; typing the code and clicking the button takes the place of a
        // camera scan.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("0a0b0c0d0e0f");
        form.getChildAt(1).performClick();
        // Each handBack passes a finished screen's result to the screen below it, in stack order
        // from capture down to main; the success toast is shown on the select screen once the
        // capture result reaches it, which is why the wait sits between the first two hand-backs.
        handBack(capture, select);
        waitForToast(select, R.string.toast_succ_device_add);
        handBack(select, place);
        handBack(place, types);
        handBack(types, main);

        final String shown = name;
        // Back on main the grid must hold two items, the add tile plus the new device, and one of
        // the shown texts must be the chosen place name.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 2 && texts(grid).contains(shown);
            }
        });
        // The service must hold exactly one device for the home, carrying the preset name, the
        // type picked at position 1 and the code typed on the capture form as its MAC.
        JSONObject added = onlyDevice(user, home);
        assertEquals(name, added.getString("eq_name"));
        assertEquals(DeviceBean.TYPE_AIR_CONDITION, added.getString("e_id"));
        assertEquals("0a0b0c0d0e0f", added.getString("mac_id"));
    }

    @Test
    public void wifiPairingAddsTheHeatingDeviceWithTheMacTheDeviceAnswered() throws Exception {
        JSONObject user = loggedIn("adddev-wifi@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        cacheLogin("adddev-wifi@example.com");
        // No type is tapped here, so btnNext takes the type screen's default, which the e_id check
        // at the end shows to be TYPE_HEATING.
        ManagerDeviceTypeAddActivity types = typeScreen(home);
        click(types, R.id.btnNext);
        ManagerDeviceLocationAddActivity place = next(types, ManagerDeviceLocationAddActivity.class);
        // A typed name is used instead of one of the presets.
        type(place, R.id.tvDeviceTypeName, "Study");
        click(place, R.id.btnNext);
        SelectMatchingTypeActivity select = next(place, SelectMatchingTypeActivity.class);
        // btnMatchAuto selects Wi-Fi pairing, so btnNext leads to the password screen.
        click(select, R.id.btnMatchAuto);
        click(select, R.id.btnNext);

        SetWifiActivity wifi = next(select, SetWifiActivity.class);
        assertEquals("HomeNet", ((TextView) wifi.findViewById(R.id.tvSSID)).getText().toString());
        type(wifi, R.id.edPassWord, "wifi-secret");
        click(wifi, R.id.btnSave);

        // The matching screen pairs and adds by itself; the test only waits for it to finish, then
        // checks the success toast, RESULT_OK for its caller, and that the stored MAC is the one
        // device.mac() gives.
        final MatchingDeviceActivity matching = next(wifi, MatchingDeviceActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return matching.isFinishing();
            }
        });
        assertTrue(ShadowToast.showedToast(matching.getString(R.string.toast_succ_device_add)));
        assertEquals(Activity.RESULT_OK, shadowOf(matching).getResultCode());
        JSONObject added = onlyDevice(user, home);
        assertEquals("Study", added.getString("eq_name"));
        assertEquals(DeviceBean.TYPE_HEATING, added.getString("e_id"));
        assertEquals(device.mac(), added.getString("mac_id"));
    }

    @Test
    public void anEmptyPlaceNameAndAnEmptyPasswordAreRefused() {
        JSONObject user = loggedIn("adddev-empty@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        cacheLogin("adddev-empty@example.com");
        ManagerDeviceTypeAddActivity types = typeScreen(home);
        click(types, R.id.btnNext);
        ManagerDeviceLocationAddActivity place = next(types, ManagerDeviceLocationAddActivity.class);
        // With the name field left empty, next must show toast_empty_device_name and start
        // nothing; a null from peekNextStartedActivity proves the flow stopped on this screen.
        click(place, R.id.btnNext);
        assertTrue(ShadowToast.showedToast(place.getString(R.string.toast_empty_device_name)));
        assertNull(shadowOf(place).peekNextStartedActivity());

        type(place, R.id.tvDeviceTypeName, "Study");
        click(place, R.id.btnNext);
        SelectMatchingTypeActivity select = next(place, SelectMatchingTypeActivity.class);
        click(select, R.id.btnMatchAuto);
        click(select, R.id.btnNext);
        SetWifiActivity wifi = next(select, SetWifiActivity.class);
        // Same rule on the password screen: saving with no password shows toast_empty_pass and
        // opens no matching screen.
        click(wifi, R.id.btnSave);
        assertTrue(ShadowToast.showedToast(wifi.getString(R.string.toast_empty_pass)));
        assertNull(shadowOf(wifi).peekNextStartedActivity());
    }

    @Test
    public void aRefusedAddShowsCompleteWhichPairsAndAddsAgain() throws Exception {
        JSONObject user = loggedIn("adddev-retry@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        // The device is already on the service, so the first add is refused.
        addDevice(user, home, DeviceBean.TYPE_AIR_CONDITION, "Old", device.mac());
        cacheLogin("adddev-retry@example.com");
        // Starts the matching screen directly with the extras the earlier screens would pass:
        // home, a DeviceTypeBean for the type, the name, the network pair, the password and a
        // home_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchingDeviceActivity.class)
                .putExtra("a_id", home).putExtra("type", new DeviceTypeBean(DeviceBean.TYPE_AIR_CONDITION))
                .putExtra("name", "Lounge").putExtra("apSsid", "HomeNet").putExtra("apBssid", "aa:bb:cc:dd:ee:ff")
                .putExtra("pass", "wifi-secret").putExtra("home_id", "0");
        // Snapshot of live threads before the screen exists, so waitForTimersToEnd can tell which
        // threads the screen started.
        Set<Thread> before = threads();
        ActivityController<MatchingDeviceActivity> controller = Robolectric.buildActivity(MatchingDeviceActivity.class,
                intent).setup();
        final MatchingDeviceActivity matching = controller.get();
        waitForToast(matching, R.string.toast_fail_device_add);
        // After the refusal the Complete button must be visible; it is the only way to retry from
        // here.
        assertEquals(View.VISIBLE, matching.findViewById(R.id.btnComplete).getVisibility());
        // Deletes the earlier device, whose id is its type and MAC joined by a hyphen, so the
        // retried add is accepted.
        ask("Index/del_eq", "u_id", user.optString("u_id"), "eq_id", DeviceBean.TYPE_AIR_CONDITION + "-" + device.mac());
        click(matching, R.id.btnComplete);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return matching.isFinishing();
            }
        });
        // Only the new device is left, with the name from the intent and the same MAC.
        JSONObject added = onlyDevice(user, home);
        assertEquals("Lounge", added.getString("eq_name"));
        assertEquals(device.mac(), added.getString("mac_id"));

        // The countdown's timer ends with the screen.
        controller.pause().stop().destroy();
        waitForTimersToEnd(before);
    }

    /** The type screen, started as ManagerDeviceTypeAddActivity.startActivity starts it. */
    private static ManagerDeviceTypeAddActivity typeScreen(String a_id) {
        return Robolectric.buildActivity(ManagerDeviceTypeAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManagerDeviceTypeAddActivity.class)
                        .putExtra("a_id", a_id)).setup().get();
    }

    private static JSONObject onlyDevice(JSONObject user, String a_id) throws Exception {
        // my_eq_list answers the home's devices as a JSON array; the assertion message prints the
        // whole list, so a wrong count shows what the service held.
        JSONArray list = (JSONArray) ask("Index/my_eq_list", "u_id", user.optString("u_id"), "a_id", a_id);
        assertEquals(list.toString(), 1, list.length());
        return list.getJSONObject(0);
    }

    @Test
    public void theCountdownLayerCoversTheWholeArc() {
        loggedIn("adddev-countdown@example.com");
        // Built with no intent, so the screen has no home id to send.
        MatchingDeviceActivity matching = Robolectric.buildActivity(MatchingDeviceActivity.class).setup().get();
        View arc = matching.findViewById(R.id.arcProgress);
        Canvas canvas = new Canvas(Bitmap.createBitmap(arc.getWidth(), arc.getHeight(), Bitmap.Config.ARGB_8888));
        arc.draw(canvas);
        // The countdown is painted on a layer, drawn at the arc's top-left, around the arc's centre: after the
        // canvas's own bitmap, that layer must be as large as the arc, or the count is cut off.
        String size = "Bitmap (" + arc.getWidth() + " x " + arc.getHeight() + ")";
        // ShadowCanvas describes each bitmap drawn onto it, one line each; the canvas's own bitmap
        // comes first, and the second, equal line proves the countdown layer has the arc's full
        // width and height.
        assertEquals(size + "\n" + size, shadowOf(canvas).getDescription());
        // With no home in the intent the service refuses the paired device.
        waitForToast(matching, R.string.toast_fail_device_add);
    }
}
