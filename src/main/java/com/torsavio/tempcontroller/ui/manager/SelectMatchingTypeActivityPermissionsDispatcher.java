/*
 * Makes openCamera run only once both the camera and vibrate permissions are held.
 * openCameraWithCheck calls it straight away when they are, and otherwise requests them with code
 * 1. onRequestPermissionsResult then opens the camera for code 1 only if every result was granted.
 */
package com.torsavio.tempcontroller.ui.manager;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SelectMatchingTypeActivityPermissionsDispatcher {
  private static final int REQUEST_OPENCAMERA = 1;

  private static final String[] PERMISSION_OPENCAMERA = new String[] {"android.permission.CAMERA", "android.permission.VIBRATE"};

  private SelectMatchingTypeActivityPermissionsDispatcher() {
  }

  static void openCameraWithCheck(SelectMatchingTypeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
      target.openCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
    }
  }

  static void onRequestPermissionsResult(SelectMatchingTypeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
      // On a target SDK below 23, the grant results are not relied on. The permissions actually
      // held are checked instead, and nothing happens if they are missing.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMERA)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openCamera();
      } 
      break;
      default:
      break;
    }
  }
}
