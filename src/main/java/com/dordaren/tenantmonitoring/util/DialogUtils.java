package com.dordaren.tenantmonitoring.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.dordaren.housemonitoring.R;

public class DialogUtils {

    /**
     * Shows a progress dialog with the message specified, themed on api 11 and above
     *
     * @param message
     * @return the shown dialog
     */
    public static ProgressDialog showProgressDialog(Activity activity, String message) {

        final ProgressDialog dialog;

        // From API 11 the Holo light theme is applied through a wrapped context. Older devices get
        // the default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            dialog = new ProgressDialog(new ContextThemeWrapper(activity,
                    android.R.style.Theme_Holo_Light_DarkActionBar));
        } else {
            dialog = new ProgressDialog(activity);
        }

        // A null message is shown as the text "null".
        dialog.setMessage("" + message);

        // The dialog is shown at once. Callers keep the returned dialog and close it with
        // dismissProgressDialog.
        dialog.show();
        return dialog;
    }

    /**
     * Shows standard message dialog with 'OK' button
     *
     * @param title   of the dialog
     * @param message to show
     */
    public static void showMessage(final Activity activity, String title,
                                   String message) {
        final int buttonText = R.string.OK;
        showAlert(activity, title, message, buttonText, false);
    }

    /**
     * Shows confirm dialog with 'yes' and 'no' buttons
     *
     * @param title    of the dialog
     * @param message  to show
     * @param listener to handle onclick event of the 'yes' button
     */
    public static void showConfirmDialog(Activity activity,
                                         String title, String message, DialogInterface.OnClickListener listener) {

        // Only the 'yes' button runs the listener. 'No' just cancels the dialog.
        new AlertDialog.Builder(activity, R.style.MyDialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows a message with 'OK' button finishing current activity when clicking on it
     *
     * @param title of the dialog
     * @param message to show
     */
    public static void showMessageAndFinish(final Activity activity, String title, String message) {
        final int buttonText = R.string.OK;
        showAlert(activity, title, message, buttonText, true);
    }

    /**
     * Shows the alert dialog, optionally finishing the activity when the button is clicked
     */
    private static void showAlert(final Activity activity, String title, String message, int buttonText, final boolean finishActivity) {
        // Plain and finishing messages differ only in finishActivity. Closing the dialog by back
        // press or an outside touch skips this listener, so the activity is then not finished.
        new AlertDialog.Builder(activity, R.style.MyDialogStyle)
                .setIcon(null)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /**
     * Dismisses the progress dialog if it is showing.
     *
     * @param progressDialog the progress dialog
     */
    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        // Accepts null or a dialog that is not showing. Any exception thrown by dismiss is printed
        // and swallowed.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
