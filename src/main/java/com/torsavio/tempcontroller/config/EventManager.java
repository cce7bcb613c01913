/*
 * Passes device updates between screens as broadcasts: the two send methods put a DeviceDetail or
 * a pause flag on an Intent under a fixed action, and the two readers check that action before
 * taking the extra back out, so a receiver can hand them any Intent.
 */
package com.torsavio.tempcontroller.config;

import android.app.Activity;
import android.content.Intent;

import com.torsavio.tempcontroller.bean.DeviceDetail;

public class EventManager {

    /**
     * These are not final; reassigning one changes both what senders use and what readers accept.
     */
    public static String ACTION_DEVICE_REFRESH = "device_refresh";
    public static String ACTION_DEVICE_TIMER_REFRESH = "device_timer_refresh";

    public static void refreshDevice(Activity activity, DeviceDetail deviceDetail) {
        Intent intent = new Intent();
        intent.setAction(ACTION_DEVICE_REFRESH);
        intent.putExtra("detail", deviceDetail);
        activity.sendBroadcast(intent);
    }

    public static void refreshDeviceTimer(Activity activity, boolean isPause) {
        Intent intent = new Intent();
        intent.setAction(ACTION_DEVICE_TIMER_REFRESH);
        intent.putExtra("isPause", isPause);
        activity.sendBroadcast(intent);
    }

    /**
     * A null intent, another action or a missing extra all count as paused.
     */
    public static boolean isTimerPause(Intent intent) {
        if (intent == null)
            return true;
        if (!ACTION_DEVICE_TIMER_REFRESH.equals(intent.getAction())) {
            return true;
        }
        return intent.getBooleanExtra("isPause", true);
    }

    /**
     * The cast relies on refreshDevice having stored a DeviceDetail under the same "detail" key.
     */
    public static DeviceDetail getRefreshData(Intent intent) {
        if (intent == null)
            return null;
        if (!ACTION_DEVICE_REFRESH.equals(intent.getAction())) {
            return null;
        }
        return (DeviceDetail) intent.getSerializableExtra("detail");
    }

}
