/*
 * Keeps a token, a device name and a registration attempt count as keys in the "gcm_preferences"
 * file through the PreferencesStorage helpers.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

public class GcmStorage extends PreferencesStorage {

    public GcmStorage(Context context) {
        super(context);
    }

    public String getGcmToken() {
        return getString("gcm_token");
    }

    public void setGcmToken(String gcmToken) {
        putString("gcm_token", gcmToken);
    }

    /**
     * A missing key reads as the empty string, so this is false until a non-empty name has been
     * stored.
     */
    public boolean hasDeviceName() {
        return !getString("device_name").isEmpty();
    }

    public void setDeviceName(String name) {
        putString("device_name", name);
    }

    /**
     * Returns 0 when no count has been stored.
     */
    public int getRegistrationAttempt() {
        return getInt("registration_attempt", 0);
    }

    public void setRegistrationAttempt(int attempt) {
        putInt("registration_attempt", attempt);
    }

    public boolean hasGcmToken() {
        return !getGcmToken().isEmpty();
    }

    @Override
    public String getPreferencesName() {
        return "gcm_preferences";
    }
}
