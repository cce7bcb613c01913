/*
 * Drives the login, register, agreement and forgotten-password screens by typing and clicking as a
 * user does. It checks toasts, the cached user and which screen comes next, and it calls the
 * service directly to set up accounts and to confirm what was stored. Each test uses its own
 * address because the service, started once, keeps every account for the whole run. Where login
 * leads depends on what the account holds: with no home it goes to adding a home, with a home but
 * no device it goes to adding a device type, and with a device it goes to main.
 */
package com.torsavio.tempcontroller.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.torsavio.tempcontroller.AppTestBase;
import com.torsavio.tempcontroller.R;
import com.torsavio.tempcontroller.base.BaseActivity;
import com.torsavio.tempcontroller.config.Constants;
import com.torsavio.tempcontroller.ui.manager.ManagerDeviceTypeAddActivity;
import com.torsavio.tempcontroller.ui.manager.ManagerHomeAddActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens, reached from login as a user does, against the service stand-in.
 */
public class AccountTest extends AppTestBase {

    /**
     * Each call builds and sets up a new login screen, so a test that clears the cache logs in
     * again on a fresh screen.
     */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The reply comes later from the service, so callers then wait for a toast or a started
     * screen.
     */
    private static void logIn(LoginActivity login, String email, String pass) {
        type(login, R.id.edName, email);
        type(login, R.id.edPass, pass);
        click(login, R.id.btnLogin);
    }

    /** Waits for the screen the given one starts next and answers its intent, without bringing it up. */
    private static Intent routed(final Activity from) {
        // peek leaves the intent queued while polling, and get then takes it off, so a later call
        // to routed waits for a newer start.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void registerCatchesAMismatchBeforeAnyRequestThenRegisters() {
        LoginActivity login = login();
        // Register is reached through the login screen's link, as a user would reach it.
        click(login, R.id.tvRegister);
        RegisterActivity register = next(login, RegisterActivity.class);

        type(register, R.id.edName, "new@example.com");
        type(register, R.id.edPass, "secret1");
        // The repeated password differs on purpose, so the phone must catch the mismatch.
        type(register, R.id.edPassAgain, "secret2");
        click(register, R.id.cbAgreement);
        click(register, R.id.btnRegister);
        // Had the mismatch gone out, the account would now be taken and the second try refused.
        assertEquals(register.getString(R.string.toast_error_pass_again), ShadowToast.getTextOfLatestToast());

        // Only the repeated field is corrected, so this press must send the request and create the
        // account.
        type(register, R.id.edPassAgain, "secret1");
        click(register, R.id.btnRegister);
        waitForToast(register, R.string.toast_regist_succ);
        assertTrue(register.isFinishing());
        // A login sent straight to the service shows the account exists with the password that was
        // typed.
        assertEquals("new@example.com",
                ((JSONObject) ask("User/login", "name", "new@example.com", "password", "secret1")).optString("name"));
    }

    @Test
    public void agreementLinkLoadsTheAgreementAddressFromConstants() {
        LoginActivity login = login();
        click(login, R.id.tvRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register, R.id.tvAgreement);
        AgreementActivity agreement = next(register, AgreementActivity.class);

        WebView web = (WebView) agreement.findViewById(R.id.webView);
        // The web view must load exactly the constant. The next check ties that constant to the
        // host that the base class set, so the agreement page is also served by the local service.
        assertEquals(Constants.URL_REGISTER_AGREEMENT, shadowOf(web).getLastLoadedUrl());
        assertEquals(System.getProperty("tempcontroller.host") + "api.php/agreement", Constants.URL_REGISTER_AGREEMENT);
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsCached() {
        // The account is made on the service directly, so only the screen's login request is being
        // tested.
        ask("User/register", "name", "wrong@example.com", "password", "secret1");
        LoginActivity login = login();
        logIn(login, "wrong@example.com", "secret2");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast is matched by its literal text, not by a string resource, so if that
                // wording changes this wait fails after the 30 s limit in waitUntil.
                return ShadowToast.showedToast("Wrong password");
            }
        });
        // isLogin reads the cache, so false means the refused reply left no user behind.
        assertFalse(BaseActivity.isLogin(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void goodLoginCachesTheUserAndRoutesByHomesAndDevices() {
        ask("User/register", "name", "route@example.com", "password", "secret1");
        LoginActivity login = login();
        logIn(login, "route@example.com", "secret1");
        // A new account with no home is sent to add a home first.
        assertEquals(ManagerHomeAddActivity.class.getName(), routed(login).getComponent().getClassName());
        // getUser reads the cached reply back, which shows the user was cached before the screen
        // routed.
        assertEquals("route@example.com", BaseActivity.getUser(login).name);
        assertTrue(ShadowToast.showedToast(login.getString(R.string.toast_login_succ)));

        // cacheLogin logs in on the service to get the u_id that addHome needs.
        JSONObject user = cacheLogin("route@example.com");
        String home = addHome(user, "Home", "116.46", "39.88");
        // Clearing the cache makes the next login screen start with no user, as after logging out.
        BaseActivity.clearUserCache(login);
        login = login();
        logIn(login, "route@example.com", "secret1");
        // With one home and no device, login opens device-type adding for that home and passes the
        // home's a_id.
        ManagerDeviceTypeAddActivity types = waitForNext(login, ManagerDeviceTypeAddActivity.class);
        assertEquals(home, types.getIntent().getStringExtra("a_id"));
        // back without pairing leaves login as it is
        types.onBackPressed();
        // The child finished through back, so login receives its result; it must stay open and
        // start nothing.
        handBack(types, login);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // a completed pairing comes back down the chain as RESULT_OK and opens main
        click(login, R.id.btnLogin);
        types = waitForNext(login, ManagerDeviceTypeAddActivity.class);
        ((RecyclerView) types.findViewById(R.id.lvDevice)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // With the item at position 1 picked, next starts the pairing screen.
        click(types, R.id.btnNext);
        // The pairing screen is not run: its intent is answered at once with RESULT_OK, so
        // device-type adding finishes and passes the OK on to login.
        shadowOf(types).receiveResult(shadowOf(types).getNextStartedActivity(), Activity.RESULT_OK, null);
        handBack(types, login);
        // On that OK, login finishes itself and opens main.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), routed(login).getComponent().getClassName());

        // Once the home holds a type-2 device, login goes straight to main, and the cached eq_num
        // counts that device as 1.
        addDevice(user, home, "2", "Hall", "a1b2c3d4e5f6");
        BaseActivity.clearUserCache(login);
        login = login();
        logIn(login, "route@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), routed(login).getComponent().getClassName());
        assertEquals("1", BaseActivity.getUser(login).eq_num);
    }

    @Test
    public void forgottenPasswordForAKnownAccountAndAnUnknownOne() {
        ask("User/register", "name", "forgot@example.com", "password", "secret1");
        LoginActivity login = login();
        click(login, R.id.tvForgetPass);
        ForgetPassActivity forget = next(login, ForgetPassActivity.class);

        // An unknown address gets the refusal and the screen stays open, so the user can correct
        // it.
        type(forget, R.id.edName, "nobody@example.com");
        click(forget, R.id.btnSubmit);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("This account is not registered");
            }
        });
        assertFalse(forget.isFinishing());

        // The same screen then takes the known address, and the success toast comes with the
        // screen closing.
        type(forget, R.id.edName, "forgot@example.com");
        click(forget, R.id.btnSubmit);
        waitForToast(forget, R.string.toast_submit_succ);
        assertTrue(forget.isFinishing());
    }
}
