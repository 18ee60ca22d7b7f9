/*
 * Each method builds an AlertDialog and shows it straight away on the given context, which must be
 * able to host a dialog, such as an activity. showAlertDialog forwards to showTextDialog.
 * showUpdateDialog offers OK and Cancel, and only OK acts.
 */
package com.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Plain dialogs for the screens. No button finishes the activity.
 */
public class DialogHelper {

    /**
     * Same as showTextDialog. status is not used: there is no icon to pick.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        showTextDialog(context, title, message);
    }

    /**
     * Title, text and an OK button that only dismisses.
     */
    public void showTextDialog(Context context, String title, String text) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The positive button opens link in whatever app views it; with none, nothing happens.
     */
    public void showUpdateDialog(final Context context, String title, final String link) {
        // The update dialog has a title and no message; context and link are final because the
        // click listener uses them after this method returns.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Uri.parse does not check the link; when no app can view it, the
                            // exception is caught below, so the tap only closes the dialog.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                        } catch (ActivityNotFoundException e) {
                            // no app opens this link
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
