package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Checks Google Play services through its availability singleton, using the application context.
 */
public class PlayServicesHelper {
    boolean isAvailable(Context context) {
        return com.google.android.gms.common.e.a().a(context.getApplicationContext()) == ConnectionResult.SUCCESS;
    }

    /**
     * Reads the status code again and passes it to the availability helper together with the
     * caller's context.
     */
    void resolveError(Context context) {
        com.google.android.gms.common.e googleApiAvailability = com.google.android.gms.common.e.a();
        int resultCode = googleApiAvailability.a(context.getApplicationContext());
        googleApiAvailability.a(context, resultCode);
    }
}
