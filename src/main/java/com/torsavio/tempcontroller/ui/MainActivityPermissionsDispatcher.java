/*
 * Runs MainActivity.startLocate only when both location permissions are held. startLocateWithCheck
 * calls it at once if they are granted, and otherwise requests them with code 0.
 * onRequestPermissionsResult then calls it only if every result was granted.
 */
package com.torsavio.tempcontroller.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  private static final int REQUEST_STARTLOCATE = 0;

  private static final String[] PERMISSION_STARTLOCATE = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private MainActivityPermissionsDispatcher() {
  }

  static void startLocateWithCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATE)) {
      target.startLocate();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATE, REQUEST_STARTLOCATE);
    }
  }

  static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTLOCATE:
      // For apps targeting below SDK 23, the grant results are not relied on. Instead the
      // permissions actually held are checked, and the method returns early if they are missing.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATE)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLocate();
      }
      break;
      default:
      break;
    }
  }
}
