/*
 * Drives the home-management screens end to end: each test logs a user in, acts on real views, and
 * then checks both the RecyclerView rows and the homes that Index/my_address returns for that
 * email. The rows and shows helpers turn a list into Callable conditions for waitUntil. The row
 * helper lays the list out so that taps land on bound row views. Steps depend on order inside each
 * test: a home must exist and be picked before Next opens the device types, and each rename,
 * delete or re-add assumes the list state the step before it left.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.torsavio.tempcontroller.AppTestBase;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.ui.LoginActivity;
import com.torsavio.tempcontroller.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class HomesTest extends AppTestBase {

    @Test
    public void addAHomeAfterLoginPickItAndNextOpensItsDeviceTypes() throws Exception {
        // Registration goes straight to the service through ask, so only the login screen is
        // driven by views; the test expects a user with no homes to land on ManagerHomeAddActivity
        // after login.
        ask("User/register", "name", "homeadd@example.com", "password", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edName, "homeadd@example.com");
        type(login, R.id.edPass, "secret1");
        click(login, R.id.btnLogin);
        final ManagerHomeAddActivity add = waitForNext(login, ManagerHomeAddActivity.class);
        final RecyclerView list = (RecyclerView) add.findViewById(R.id.lvHome);

        // With no row picked, Next must answer with the select-home toast and fire no intent,
        // which a null next started activity shows.
        click(add, R.id.btnNext);
        assertEquals(add.getString(R.string.toast_error_home_select_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        // An empty home name is refused with its own toast before anything is stored.
        click(add, R.id.btnHomeAdd);
        assertEquals(add.getString(R.string.toast_error_home_name), ShadowToast.getTextOfLatestToast());

        type(add, R.id.edHomeName, "Cottage");
        click(add, R.id.btnHomeAdd);
        // The add completes asynchronously, so the test waits for one adapter row before reading
        // the stored home; index 0 is this user's only home.
        waitUntil(rows(list, 1));
        JSONObject home = homes("homeadd@example.com").getJSONObject(0);
        assertEquals("Cottage", home.getString("a_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Tapping layContent picks the row, and Next then hands that home's stored a_id to the
        // device-type screen as an intent extra.
        row(list, 0).findViewById(R.id.layContent).performClick();
        click(add, R.id.btnNext);
        ManagerDeviceTypeAddActivity types = next(add, ManagerDeviceTypeAddActivity.class);
        assertEquals(home.getString("a_id"), types.getIntent().getStringExtra("a_id"));
    }

    @Test
    public void manageHomesAddsRenamesAndDeletesAfterConfirming() throws Exception {
        // The first home is created through the service before the login is cached, so the screen
        // loads it as an existing row.
        JSONObject user = loggedIn("homes@example.com");
        addHome(user, "Flat", "116.46", "39.88");
        cacheLogin("homes@example.com");
        final RecyclerView list = (RecyclerView) manageHomes().findViewById(R.id.recyclerHome);
        // The screen is taken from the list's context because the activity returned by manageHomes
        // is used only to find the list.
        final ManagerHomeActivity manage = (ManagerHomeActivity) list.getContext();
        waitUntil(rows(list, 1));

        // With no row picked, btnHomeAdd adds a new home, so the count becomes two both on screen
        // and on the service.
        type(manage, R.id.tvHomeName, "Barn");
        click(manage, R.id.btnHomeAdd);
        waitUntil(rows(list, 2));
        assertEquals(2, homes("homes@example.com").length());

        // Picking a row copies its name into tvHomeName and makes btnHomeAdd save that home, so
        // the next press renames row 1 instead of adding a third home.
        row(list, 1).findViewById(R.id.layContent).performClick();
        assertEquals("Barn", ((EditText) manage.findViewById(R.id.tvHomeName)).getText().toString());
        type(manage, R.id.tvHomeName, "Loft");
        click(manage, R.id.btnHomeAdd);
        waitUntil(shows(list, 1, "Loft"));
        assertEquals(2, homes("homes@example.com").length());
        assertEquals("Loft", homes("homes@example.com").getJSONObject(1).getString("a_name"));

        // imgEdit opens a rename dialog; its EditText is found under the dialog's decor view, and
        // OK saves the new name for row 0.
        row(list, 0).findViewById(R.id.imgEdit).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(rename.getWindow().getDecorView()).setText("Villa");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(shows(list, 0, "Villa"));
        assertEquals("Villa", homes("homes@example.com").getJSONObject(0).getString("a_name"));

        // Cancelling the delete confirmation must change nothing; idling the main looper lets any
        // posted work run before the counts are checked.
        row(list, 1).findViewById(R.id.imgDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, homes("homes@example.com").length());

        // Confirming deletes row 1, the Loft home that is still picked in the edit field, leaving
        // only Villa.
        row(list, 1).findViewById(R.id.imgDelete).performClick();
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(rows(list, 1));
        JSONArray left = homes("homes@example.com");
        assertEquals(1, left.length());
        assertEquals("Villa", left.getJSONObject(0).getString("a_name"));

        // The deleted home was the one picked for editing, so the button adds a home again.
        type(manage, R.id.tvHomeName, "Shed");
        click(manage, R.id.btnHomeAdd);
        waitUntil(rows(list, 2));
        assertEquals("Shed", homes("homes@example.com").getJSONObject(1).getString("a_name"));
    }

    @Test
    public void deletingAHomeThatHoldsADeviceShowsThe10001DialogAgainAndKeepsIt() throws Exception {
        // A home that holds a device is expected to be refused on delete, with a dialog carrying
        // the toast_fail_home_del_10001 text.
        JSONObject user = loggedIn("homefull@example.com");
        String home = addHome(user, "Hall", "116.46", "39.88");
        addDevice(user, home, "2", "Radiator", "a1b2c3d4e5f7");
        cacheLogin("homefull@example.com");
        final RecyclerView list = (RecyclerView) manageHomes().findViewById(R.id.recyclerHome);
        waitUntil(rows(list, 1));

        // Two refused deletes in a row must show the very same Dialog instance, and the home must
        // stay both in the list and on the service.
        Dialog first = refusedDelete(list);
        first.dismiss();
        Dialog second = refusedDelete(list);
        assertSame(first, second);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(home, homes("homefull@example.com").getJSONObject(0).getString("a_id"));
    }

    /** Deletes the first home after confirming, and answers the refusal dialog once it shows. */
    private Dialog refusedDelete(RecyclerView list) {
        // Right after the tap, the latest dialog is the delete confirmation; it is kept so the
        // wait can tell the refusal dialog apart from it.
        row(list, 0).findViewById(R.id.imgDelete).performClick();
        final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final String message = list.getContext().getString(R.string.toast_fail_home_del_10001);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                // The check against confirm rules out the confirmation itself, and isShowing
                // matters on the second call, where a reused refusal dialog is already the latest
                // one but stays dismissed until it is shown again.
                return latest != confirm && latest.isShowing()
                        && texts(latest.getWindow().getDecorView()).contains(message);
            }
        });
        assertNotSame(confirm, ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens manage homes from the main menu, as a user does. */
    private ManagerHomeActivity manageHomes() {
        MainActivity main = startMain();
        click(main, R.id.btnMenu);
        click(main, R.id.btnManagerHome);
        return next(main, ManagerHomeActivity.class);
    }

    /**
     * Takes u_id from the object that cacheLogin answers for the email and asks Index/my_address
     * for that user's homes; the tests index the answer by position, in the order the homes were
     * added.
     */
    private static JSONArray homes(String email) {
        JSONObject user = cacheLogin(email);
        return (JSONArray) ask("Index/my_address", "u_id", user.optString("u_id"));
    }

    private static Callable<Boolean> rows(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null adapter counts as not ready, since the wait can start before the screen
                // sets one.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        };
    }

    private static Callable<Boolean> shows(final RecyclerView list, final int position, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Goes through row on every check, so each poll lays the list out again and sees a
                // rebound row.
                return texts(row(list, position)).contains(text);
            }
        };
    }

    /** The row view at the position, laid out as it is drawn. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 800 binds the visible rows before the lookup;
        // a position with no bound holder makes findViewHolderForAdapterPosition answer null, and
        // reading itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
