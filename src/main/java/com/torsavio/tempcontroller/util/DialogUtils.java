/*
 * Builds and shows AlertDialogs on the given activity and reports the pressed button through a
 * callback. The confirm and text-entry variants pass a boolean for OK versus Cancel, and the
 * text-entry one also passes the field's current text. A null callback is accepted: the buttons
 * then only close the dialog.
 */
package com.torsavio.tempcontroller.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * Confirm, message and text-entry dialogs.
 */
public class DialogUtils {

    /**
     * Gets true for OK and false for Cancel; closing the dialog without a button, by the back key
     * or an outside touch, calls neither.
     */
    public interface ICallback {
        void exec(boolean res);
    }

    /**
     * Like ICallback, plus the field's text at the moment the button is pressed.
     */
    public interface ICallbackEdt {
        void exec(boolean res, String text);
    }

    // Confirm dialog: OK calls exec(true), Cancel exec(false).
    public static void showDialog(Activity activity, String title, String msg, final ICallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.exec(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.exec(false);
                    }
                })
                .show();
    }

    // Message dialog with an OK that closes it. The dialog is returned so it can be shown again.
    public static Dialog showDialog(Activity activity, String title, String msg) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Text-entry dialog: OK calls exec(true, text), Cancel exec(false, text).
    public static void showDialogEdit(Activity activity, String title, String hint, final ICallbackEdt callback) {
        // Final so the button listeners, which run later, can read what the user typed.
        final EditText edt = new EditText(activity);
        edt.setHint(hint);
        // Single-line mode keeps Enter from putting a line break into the returned text.
        edt.setSingleLine(true);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(edt)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.exec(true, edt.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel still hands over the typed text, so callers must check res before
                        // using it.
                        if (callback != null) callback.exec(false, edt.getText().toString());
                    }
                })
                .show();
    }
}
