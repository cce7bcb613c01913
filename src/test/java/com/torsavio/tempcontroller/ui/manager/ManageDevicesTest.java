/*
 * Tests the manage-devices screen reached from the main menu. Each test seeds a user, a home and
 * its devices through the service and opens the screen with openManager. It then checks the device
 * rows and, after a delete or rename, the devices that Index/my_eq_list stores. openManager waits
 * for the main grid to finish loading before it uses the menu. shown is the shared wait: it blocks
 * until a list holds the expected row count, then answers the list's texts, so rows are read only
 * once the adapter holds them.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsavio.tempcontroller.AppTestBase;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ManageDevicesTest extends AppTestBase {

    @Test
    public void theListShowsTheHomesDevices() {
        JSONObject user = loggedIn("mandev-list@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        addDevice(user, home, "2", "Hall", "d0d0d0000001");
        addDevice(user, home, "1", "Bedroom", "d0d0d0000002");
        // The count passed here is the number of seeded devices, used both for the main grid wait
        // and for the device list wait.
        ManagerDeviceActivity manager = openManager("mandev-list@example.com", 2);

        assertEquals("Home", text(manager, R.id.tvHomeName));
        // Rows are expected in the order the devices were added, whatever their type.
        assertEquals(Arrays.asList("Hall", "Bedroom"), shown(manager, R.id.lvDevice, 2));
    }

    @Test
    public void pickingAnotherHomeShowsItsDevices() {
        JSONObject user = loggedIn("mandev-switch@example.com");
        String first = addHome(user, "Home", "116.46", "39.88");
        String second = addHome(user, "Cottage", "116.50", "39.90");
        addDevice(user, first, "2", "Hall", "d0d0d0000011");
        addDevice(user, second, "3", "Study", "d0d0d0000012");
        final ManagerDeviceActivity manager = openManager("mandev-switch@example.com", 1);

        // Here btnHomeAdd opens the home list rather than an add form; picking row 1, Cottage,
        // must swap in that home's single device and hide layList again.
        click(manager, R.id.btnHomeAdd);
        shown(manager, R.id.recyclerHome, 2);
        row(manager, R.id.recyclerHome, 1).findViewById(R.id.tvHomeName).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(manager, R.id.lvDevice, 1).equals(Arrays.asList("Study"));
            }
        });
        assertEquals("Cottage", text(manager, R.id.tvHomeName));
        assertEquals(View.GONE, manager.findViewById(R.id.layList).getVisibility());
    }

    @Test
    public void deleteAfterConfirmRemovesThatDeviceEvenBesideOneOfItsType() throws Exception {
        JSONObject user = loggedIn("mandev-del@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        addDevice(user, home, "2", "North Radiator", "d0d0d0000021");
        addDevice(user, home, "2", "South Radiator", "d0d0d0000022");
        addDevice(user, home, "1", "Loft Cooler", "d0d0d0000023");
        ManagerDeviceActivity manager = openManager("mandev-del@example.com", 3);

        // Two devices share type 2, and deleting row 0 must remove only North Radiator, as both
        // the stored list and the screen confirm.
        row(manager, R.id.lvDevice, 0).findViewById(R.id.imgDelete).performClick();
        // null means the confirmation has no field to fill, so only OK is pressed.
        confirm(null);
        waitForToast(manager, R.string.toast_succ_home_del);

        JSONArray held = (JSONArray) ask("Index/my_eq_list", "u_id", user.optString("u_id"), "a_id", home);
        assertEquals(2, held.length());
        assertEquals("South Radiator", held.getJSONObject(0).optString("eq_name"));
        assertEquals(Arrays.asList("South Radiator", "Loft Cooler"), shown(manager, R.id.lvDevice, 2));
    }

    @Test
    public void renameLeavesOneDeviceUnderTheNewName() throws Exception {
        JSONObject user = loggedIn("mandev-rename@example.com");
        final String home = addHome(user, "Home", "116.46", "39.88");
        addDevice(user, home, "2", "Hall", "d0d0d0000031");
        final ManagerDeviceActivity manager = openManager("mandev-rename@example.com", 1);

        row(manager, R.id.lvDevice, 0).findViewById(R.id.imgEdit).performClick();
        // The new name goes into the dialog's field; the wait watches the row text because the
        // update lands asynchronously.
        confirm("Lounge");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(manager, R.id.lvDevice, 1).equals(Arrays.asList("Lounge"));
            }
        });

        JSONArray held = (JSONArray) ask("Index/my_eq_list", "u_id", user.optString("u_id"), "a_id", home);
        // The rename must edit the device in place: there is still one device, with the same
        // mac_id and type e_id, rather than a delete followed by an add.
        assertEquals(1, held.length());
        assertEquals("Lounge", held.getJSONObject(0).optString("eq_name"));
        assertEquals("d0d0d0000031", held.getJSONObject(0).optString("mac_id"));
        assertEquals("2", held.getJSONObject(0).optString("e_id"));
    }

    @Test
    public void addOpensTheDeviceTypeScreenForTheHome() {
        JSONObject user = loggedIn("mandev-add@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        ManagerDeviceActivity manager = openManager("mandev-add@example.com", 0);

        // With no devices seeded the list is empty, and tvAddDevice still starts the device-type
        // screen with the home's a_id.
        click(manager, R.id.tvAddDevice);
        ManagerDeviceTypeAddActivity types = next(manager, ManagerDeviceTypeAddActivity.class);
        assertEquals(home, types.getIntent().getStringExtra("a_id"));
    }

    /** Opens the main screen, waits for its grid (devices + the add tile), and opens manage devices from its menu. */
    private static ManagerDeviceActivity openManager(String email, final int devices) {
        cacheLogin(email);
        MainActivity main = startMain();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.lvTempController);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Example: with 3 seeded devices this waits for 4 grid items, which shows the main
                // screen has loaded the cached user's devices.
                return grid.getAdapter().getItemCount() == devices + 1;
            }
        });
        click(main, R.id.btnMenu);
        click(main, R.id.btnManagerDevice);
        ManagerDeviceActivity manager = next(main, ManagerDeviceActivity.class);
        // Waiting here means every caller receives a screen whose device list is already filled.
        shown(manager, R.id.lvDevice, devices);
        return manager;
    }

    /** Waits until the list holds that many rows and answers the texts it shows. */
    private static List<String> shown(ManagerDeviceActivity activity, int id, final int rows) {
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The texts are read only after the count matches, so a half-loaded list is never
                // returned.
                return list.getAdapter().getItemCount() == rows;
            }
        });
        return texts(list);
    }

    private static View row(ManagerDeviceActivity activity, int id, int position) {
        // Unlike the HomesTest helper, this does no measure or layout; callers run shown on the
        // same list first so the rows are there.
        return ((RecyclerView) activity.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the text into the latest dialog's field, if given, and presses its OK. */
    private static void confirm(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            editText(dialog.getWindow().getDecorView()).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
