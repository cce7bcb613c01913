package com.torsavio.tempcontroller.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one progress dialog shown while a request runs.
 */
public class UIUtil {
    private static ProgressDialog progressDialog;

    // Closes any dialog still open, then shows a new one. Only an Activity that is not finishing
    // can hold a dialog; any other context shows nothing.
    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    // Closes the dialog; from a worker thread the close is posted to the main thread.
    public static void dismissProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
            return;
        }
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
