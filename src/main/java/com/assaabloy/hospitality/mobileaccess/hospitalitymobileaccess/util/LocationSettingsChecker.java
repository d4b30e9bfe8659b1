/*
 * Tells whether device location is switched on by reading the secure LOCATION_MODE setting.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class LocationSettingsChecker {
    private static final String TAG = LocationSettingsChecker.class.getSimpleName();
    Context context;

    public LocationSettingsChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Starts as off, so a missing setting counts as disabled.
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;

            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                Log.d(TAG, "Location Settings Not Found");
            }

            // Any mode other than off counts as enabled.
            if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                return false;
            } else {
                return true;
            }
        } else {
            // Below API 23, location is reported as enabled without any check.
            return true;
        }

    }
}
