package com.torsavio.tempcontroller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavio.tempcontroller.ui.MainActivity;
import com.torsavio.tempcontroller.util.XmlUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import service.DeviceStandIn;
import service.ThermostatService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the thermostat service and device stand-ins on loopback once, points the app at them,
 * and gives the tests ways to drive the real screens and to ask the service what it holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ThermostatService service;
    protected static DeviceStandIn device;

    @BeforeClass
    public static void startService() throws Exception {
        if (service == null) {
            service = ThermostatService.start(0);
            device = DeviceStandIn.start(0);
            System.setProperty("tempcontroller.host", "http://127.0.0.1:" + service.port() + "/");
            System.setProperty("tempcontroller.esptouch", "127.0.0.1:" + device.port());
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive from the service. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a toast with the given string has been shown. */
    protected static void waitForToast(final Activity activity, final int stringId) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(activity.getString(stringId));
            }
        });
    }

    /** The threads alive now, to tell apart the ones a screen starts later. */
    protected static Set<Thread> threads() {
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /** Waits until every timer thread started since the given threads has ended. */
    protected static void waitForTimersToEnd(final Set<Thread> before) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Thread thread : threads()) {
                    if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Follows the next activity that the given one started, and brings it up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands a finished screen's result back to the one that started it, as the system does. */
    protected static void handBack(Activity child, Activity parent) {
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** A screen whose static startActivity is called, as the main screen's tile tap does. */
    protected static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The first text field in the view, as in a dialog's window. */
    protected static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void touch(View tile, int action, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 10, 10, 0);
        tile.findViewById(R.id.imgBg).dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on a main-screen tile, confirmed as single once the double-tap time has passed. */
    protected static void tap(View tile) {
        long down = SystemClock.uptimeMillis();
        touch(tile, MotionEvent.ACTION_DOWN, down);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(tile, MotionEvent.ACTION_UP, down);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    /** Waits for the given activity to start one of the expected class, and brings it up. */
    protected static <T extends Activity> T waitForNext(final Activity from, Class<T> expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from, expected);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitForText(final Activity activity, final int id, final String expected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        });
    }

    /** Drags the wheel by the given number of items (positive: on to later items), as a finger does. */
    protected static void scroll(Activity activity, int wheelId, int items) {
        scroll(activity.findViewById(wheelId), items);
    }

    protected static void scroll(View wheel, int items) {
        float itemHeight = wheel.getHeight() / 5f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= Math.abs(items); i++) {
            y -= Math.signum(items) * itemHeight;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * Math.abs(items) + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Every text shown by the visible text views under the given view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Registers an account on the service, logs it in and caches it as the login screen does. */
    protected static JSONObject loggedIn(String name) {
        ask("User/register", "name", name, "password", "secret1");
        return cacheLogin(name);
    }

    /** Logs the account in on the service again and caches the answer, with its homes and counts. */
    protected static JSONObject cacheLogin(String name) {
        JSONObject user = (JSONObject) ask("User/login", "name", name, "password", "secret1");
        XmlUtils.saveToXml(RuntimeEnvironment.getApplication(), "user", user.toString());
        return user;
    }

    /** Adds a home at the given place and answers its a_id. */
    protected static String addHome(JSONObject user, String name, String lng, String lat) {
        return ask("Index/add_address", "u_id", user.optString("u_id"), "name", name, "long", lng, "lat", lat).toString();
    }

    /** Adds a device of the given type to a home and answers its eq_id. */
    protected static String addDevice(JSONObject user, String a_id, String type, String name, String mac) {
        return ask("Index/add_eq", "u_id", user.optString("u_id"), "a_id", a_id, "de_id", type, "home_id", "1",
                "name", name, "mac_id", mac).toString();
    }

    /** Starts the main screen as the login screen does, with the permissions it asks for granted. */
    protected static MainActivity startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Posts a form to the service, as the app does, and answers its "info". */
    protected static Object ask(String path, String... namesAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(namesAndValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "http://127.0.0.1:" + service.port() + "/api.php/" + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            JSONObject reply = new JSONObject(bytes.toString("UTF-8"));
            assertEquals(reply.toString(), "succ", reply.optString("result"));
            return reply.opt("info");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
