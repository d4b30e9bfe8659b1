/*
 * Wraps the Google Play services availability check: isAvailable is true only when the status is
 * SUCCESS, and resolveError reads the status again and asks the library to post a system
 * notification for that code.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesHelper {
    boolean isAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.getApplicationContext()) == ConnectionResult.SUCCESS;
    }

    void resolveError(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context.getApplicationContext());
        googleApiAvailability.showErrorNotification(context, resultCode);
    }
}
