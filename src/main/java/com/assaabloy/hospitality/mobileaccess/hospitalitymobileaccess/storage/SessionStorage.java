/*
 * Keeps session values (auth token, guest id, app instance id, reference and whether the message
 * screen is in front) as strings and a boolean in the "storage" preference set.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Storage for session related values.
 */
public class SessionStorage extends PreferencesStorage {

    public SessionStorage(Context context) {
        super(context);
    }

    private static final String PREFERENCES_NAME = "storage";

    private static final String STATE_TOKEN = "prefs_token";

    private static final String STATE_GUEST_ID = "prefs_guest_id";

    private static final String STATE_APP_INSTANCE_ID = "prefs_app_instance_id";

    /**
     * Both setReference and getReference use this key.
     */
    private static final String STATE_RESERVATION_ID = "prefs_reference";

    private static final String STATE_IS_MESSAGE_ACTIVITY_IN_FOREGROUND = "prefs_is_message_activity_in_foreground";

    @Override
    public String getPreferencesName() {
        return PREFERENCES_NAME;
    }

    /**
     * getPreferences, getToken and getAuthToken all read the same STATE_TOKEN entry, so each
     * returns what setToken last wrote.
     */
    public String getPreferences() {
        return getString(STATE_TOKEN);
    }

    public String getToken() {
        return getPreferences();
    }

    public String getAuthToken() {
        return getPreferences();
    }

    public void setToken(String token) {
        putString(STATE_TOKEN, token);
    }

    public String getGuestId() {
        return getString(STATE_GUEST_ID);
    }

    public void setGuestId(String guestId) {
        putString(STATE_GUEST_ID, guestId);
    }

    public String getAppInstanceId() {
        return getString(STATE_APP_INSTANCE_ID);
    }

    public void setAppInstanceId(String appInstanceId) {
        putString(STATE_APP_INSTANCE_ID, appInstanceId);
    }

    public String getReference() {
        return getString(STATE_RESERVATION_ID);
    }

    public void setReference(String reference) {
        putString(STATE_RESERVATION_ID, reference);
    }

    /**
     * Checks if app currently shows messaging activity in foreground
     *
     * @return Boolean returns if message activity is in foreground
     */
    public boolean isMessageActivityInForeground() {
        // Reads false when the flag has never been set.
        return getBoolean(STATE_IS_MESSAGE_ACTIVITY_IN_FOREGROUND, false);
    }

    public void setMessageActivityInForeground(boolean inForeground) {
        putBoolean(STATE_IS_MESSAGE_ACTIVITY_IN_FOREGROUND, inForeground);
    }
}
