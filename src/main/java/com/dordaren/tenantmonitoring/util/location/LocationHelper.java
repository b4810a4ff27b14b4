package com.dordaren.tenantmonitoring.util.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dordaren.tenantmonitoring.util.PermissionHelper;

/**
 * Reads the last known location of a provider
 */
public class LocationHelper {

    private LocationManager locationManager;

    public LocationHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns null while the location permission is not held, or when the provider has no fix.
     */
    public Location getLastKnownLocation(String provider, Activity activity) {
        if (!PermissionHelper.INSTANCE.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, activity)) {
            return null;
        }
        return locationManager.getLastKnownLocation(provider);
    }
}
