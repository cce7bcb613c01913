/*
 * A small stand-in for EspTouch's demo class EspWifiAdminSimple, written for this app from its callers.
 * It is not the library's code: it holds only the members the app calls.
 */
package esptouch.demo_activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the Wi-Fi network the phone is connected to.
 */
public class EspWifiAdminSimple {

    private final Context context;

    public EspWifiAdminSimple(Context context) {
        this.context = context;
    }

    /**
     * The connected network's SSID without its surrounding quotes, or null when not connected.
     */
    public String getWifiConnectedSsid() {
        WifiInfo info = getConnectedInfo();
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The connected access point's BSSID, or null when not connected.
     */
    public String getWifiConnectedBssid() {
        WifiInfo info = getConnectedInfo();
        return info == null ? null : info.getBSSID();
    }

    /**
     * The SSID as the text to send to the device; the task sends it as UTF-8, so it is sent as it is.
     */
    public String getWifiConnectedSsidAscii(String ssid) {
        return ssid;
    }

    /**
     * The connection info, or null when there is no connected network (no SSID, or the unknown one).
     */
    private WifiInfo getConnectedInfo() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid == null || ssid.length() == 0 || "<unknown ssid>".equals(ssid)) {
            return null;
        }
        return info;
    }
}
