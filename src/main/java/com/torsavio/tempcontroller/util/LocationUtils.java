/*
 * Wraps Android location services in static calls. register stores one LocationManager and one
 * forwarding listener in static fields, hands over a last known fix at once, then subscribes to
 * GPS and network updates; unregister removes that listener, so at most one subscriber is active.
 * The geocoding helpers are separate: each resolves a latitude and longitude to an Address and
 * reads one part of it, giving an empty string when no address is found.
 */
package com.torsavio.tempcontroller.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location updates through LocationManager and place names through Geocoder. The callers check
 * the location permissions before register.
 */
public class LocationUtils {
    /**
     * Shared by register and unregister; it stays set after unregister and is replaced on the next
     * register.
     */
    private static LocationManager mLocationManager;
    /**
     * Non-null only while registered; unregister clears it, so a second unregister does nothing.
     */
    private static MyLocationListener myLocationListener;

    public interface OnLocationChangeListener {
        // Called once on register with the last known fix, or null when there is none.
        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /**
     * Replaces any earlier registration. Hands the last known location (GPS first, then network,
     * possibly null) to the listener, then asks each enabled provider for updates.
     *
     * @return whether any provider was enabled
     */
    @SuppressLint("MissingPermission")
    public static boolean register(Context context, long minTime, long minDistance, OnLocationChangeListener listener) {
        // Returns before unregister, so an earlier registration stays active when the listener is
        // null.
        if (listener == null) return false;
        // Drops the previous listener first; otherwise it would keep receiving updates after being
        // replaced.
        unregister();
        // The application context keeps the static field from referring to a short-lived activity
        // context.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Returning here skips getLastKnownLocation, so the listener hears nothing at all.
        if (mLocationManager == null) return false;
        boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        Location location = null;
        // A GPS fix is preferred; the network fix is read only when GPS is off or has no cached
        // fix.
        if (gps) {
            location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null && network) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // Called before any update is requested, so the cached fix arrives ahead of live ones;
        // with both providers off the listener gets null and register returns false.
        listener.getLastKnownLocation(location);

        // One listener serves both providers, so GPS and network updates arrive interleaved
        // through the same callback.
        myLocationListener = new MyLocationListener(listener);
        if (gps) {
            // minTime is in milliseconds and minDistance in metres; the long minDistance is
            // widened to the float the API takes.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, myLocationListener);
        }
        if (network) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, myLocationListener);
        }
        return gps || network;
    }

    @SuppressLint("MissingPermission")
    public static void unregister() {
        if (mLocationManager != null && myLocationListener != null) {
            // Cancels the requests for both providers at once, since they share this listener.
            mLocationManager.removeUpdates(myLocationListener);
        }
        myLocationListener = null;
    }

    // The first address at the point, or null when the geocoder finds none or fails.
    public static Address getAddress(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result and blocks until the lookup finishes.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCountryName(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        // An address that has no country gives null here, not an empty string.
        return address == null ? "" : address.getCountryName();
    }

    public static String getLocality(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        return address == null ? "" : address.getLocality();
    }

    public static String getStreet(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        // The first formatted address line, or null when the address has none.
        return address == null ? "" : address.getAddressLine(0);
    }

    /**
     * Forwards location and status changes to the caller's listener. Provider enable and disable
     * events are dropped, so a provider turned on after register sends no updates until register
     * is called again.
     */
    private static class MyLocationListener implements LocationListener {
        private final OnLocationChangeListener listener;

        MyLocationListener(OnLocationChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            listener.onStatusChanged(provider, status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
