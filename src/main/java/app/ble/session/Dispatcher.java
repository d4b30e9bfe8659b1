package app.ble.session;

import android.content.SharedPreferences;

/**
 * Remembers, per device key, the last code that was reported, so that a code is sent once until it changes.
 */
final class Dispatcher {
    private final String key;
    private final SharedPreferences preferences;

    Dispatcher(String key, SharedPreferences preferences) {
        this.key = key;
        this.preferences = preferences;
    }

    boolean shouldSend(int code) {
        if (preferences.contains(key) && preferences.getInt(key, 0) == code) {
            return false;
        }
        preferences.edit().putInt(key, code).apply();
        return true;
    }
}
