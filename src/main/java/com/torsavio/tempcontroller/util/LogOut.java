package com.torsavio.tempcontroller.util;

import android.util.Log;

/**
 * Writes the app's messages to the Android log.
 */
public class LogOut {
    private static final String TAG = "tempcontroller";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
