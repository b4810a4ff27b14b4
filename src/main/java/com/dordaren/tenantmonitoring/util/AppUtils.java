package com.dordaren.tenantmonitoring.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Util to hold various application level reusable functions
 * Class Functions
 * <p/>
 * <i>isNetworkAvailable</i> : Returns true if network is available otherwise false
 * <i>toStringOrEmpty</i> : Returns string value of object and if it is null then returns empty string
 * <i>showToast</i> : Shows a toast message
 */
public class AppUtils {

    public static String APP_NAME = "ATP";
    public static String APP_VERSION = "2";

    /**
     * Copied once when the class loads, so later changes to APP_NAME do not reach it. It also
     * names the image cache folder on external storage.
     */
    public static final String ROOT_DIR_NAME = APP_NAME;

    /**
     * Function to check whether the device is connected to network or not
     *
     * @return boolean
     */
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null otherwise check
        // if we are connected
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Function get string value of an object. If object is null then returns empty string
     */
    public static String toStringOrEmpty(Object object) {
        String string = "";
        if (object != null) {
            // The value is trimmed, so a whitespace-only value becomes empty.
            string = object.toString().trim();
        }

        return string;
    }

    /**
     * Show toasting showing the message passed in parameter
     */
    public static void showToast(Activity activity, String msg) {
        // Prefixing "" turns a null message into the text "null" instead of passing null to the
        // toast.
        Toast.makeText(activity, "" + msg, Toast.LENGTH_LONG).show();
    }
}
