/*
 * Persists the app's registration state as an int under the "application_state" preference set.
 * The int is converted to and from RegistrationState.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Storage for application state. See {@link ApplicationStateStorage.RegistrationState} for different
 * states of the app registration.
 */
public class ApplicationStateStorage extends PreferencesStorage {

    public ApplicationStateStorage(Context context) {
        super(context);
    }

    /**
     * Each state carries the int that is written to preferences.
     */
    public enum RegistrationState {
        UNREGISTERED(0),
        AWAITING_CONFIRMATION(1),
        REGISTERED(2);

        private final int value;

        RegistrationState(int i) {
            value = i;
        }

        /**
         * Any value other than 1 or 2 maps to UNREGISTERED, for example 0, -1 or 7.
         */
        public static RegistrationState fromValue(int value) {
            switch (value) {
                case 1:
                    return AWAITING_CONFIRMATION;
                case 2:
                    return REGISTERED;
                default:
                    return UNREGISTERED;
            }
        }
    }

    private static final String STATE_KEY = "key_state";

    @Override
    public String getPreferencesName() {
        return "application_state";
    }

    /**
     * An unset key reads as 0, so a fresh install reports UNREGISTERED.
     */
    public RegistrationState getPreferences() {
        int state = getInt(STATE_KEY, RegistrationState.UNREGISTERED.value);
        return RegistrationState.fromValue(state);
    }

    /**
     * A null state throws, because its value is read directly.
     */
    public void setState(RegistrationState state) {
        putInt(STATE_KEY, state.value);
    }
}
