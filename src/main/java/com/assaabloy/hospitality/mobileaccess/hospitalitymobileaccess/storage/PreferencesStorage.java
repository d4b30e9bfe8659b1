/*
 * Base class that gives each subclass typed get and put access to one private SharedPreferences
 * file, named by the subclass through getPreferencesName. The file is looked up by that name on
 * every call. Each put or clear writes synchronously through commit, and a failed write is logged
 * but not reported to the caller.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public abstract class PreferencesStorage {

    private static final String TAG = PreferencesStorage.class.getSimpleName();

    final Context context;

    public abstract String getPreferencesName();

    public PreferencesStorage(Context context) {
        // Keeps the application context so that long-lived instances, such as the LockInfoStorage
        // singleton, hold no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * A missing key reads as the empty string, which the subclasses rely on in their isEmpty
     * checks.
     */
    public String getString(String key) {
        SharedPreferences prefs = getPreferences();
        return prefs.getString(key, "");
    }

    public String getStringWithDefault(String key, String defaultValue) {
        SharedPreferences prefs = getPreferences();
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        commit(editor);
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences prefs = getPreferences();
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        commit(editor);
    }

    public long getLong(String key, long defaultValue) {
        SharedPreferences prefs = getPreferences();
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        commit(editor);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        commit(editor);
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in this subclass's file only; the files of other subclasses are untouched.
     */
    public void clear() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        commit(editor);
    }

    /**
     * commit blocks until the write finishes and returns false on failure; the failure is only
     * logged.
     */
    private static void commit(SharedPreferences.Editor editor) {
        if (!editor.commit()) {
            Log.w(TAG, "Failed to commit data to storage", null);
        }
    }
}
