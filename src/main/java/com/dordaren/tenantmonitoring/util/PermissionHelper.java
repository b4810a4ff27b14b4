/*
 * Runtime permission checks and requests, reached through enum constants. Both constants behave
 * alike because the enum holds no per-constant state.
 */
package com.dordaren.tenantmonitoring.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions
 */

public enum PermissionHelper {
    INSTANCE,
    PermissionsHelper;

    private static final String TAG = PermissionHelper.class.getName();

    public boolean hasPermission(String permission, Activity activity) {
        // Below API 23 permissions are granted at install, so the check short-circuits to true and
        // checkSelfPermission is never reached there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkAndRequestPermissions(String[] permissions, Activity activity, int requestCode) {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = new ArrayList();
            for (String permission : permissions) {
                if (!hasPermission(permission, activity)) deniedPermissions.add(permission);
            }
            if (deniedPermissions.size() > 0) {
                // Only the missing permissions are requested. For example, with CAMERA granted and
                // location not, just location is asked for and false is returned. The user's
                // answer arrives later in the activity's onRequestPermissionsResult with the same
                // requestCode.
                activity.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                hasPermission = false;
            }
        }
        return hasPermission;
    }
}
