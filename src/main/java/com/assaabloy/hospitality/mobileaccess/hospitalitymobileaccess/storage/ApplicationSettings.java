/*
 * Stores three boolean app settings (the permission-dialog opt-out, the about-app flag and crash
 * reporting) under the preference set "application_settings".
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

public class ApplicationSettings extends PreferencesStorage {

    private static final String PREFERENCES_NAME = "application_settings";

    private static final String NEVER_SHOW_PERMISSION_DIALOG = "prefs_never_show_permission_dialog";
    private static final String ABOUT_APP = "about_app";
    private static final String CRASHLYTICS_KEY = "prefs_crashlytics";

    public ApplicationSettings(Context context) {
        super(context);
    }

    /**
     * Returns the never-show-permission-dialog flag, false until set.
     */
    public boolean getPreferences() {
        return getBoolean(NEVER_SHOW_PERMISSION_DIALOG, false);
    }

    public void setNeverShowPermissionDialog(boolean value) {
        putBoolean(NEVER_SHOW_PERMISSION_DIALOG, value);
    }

    /**
     * Defaults to true when no value has been stored.
     */
    public boolean isAboutApp() {
        return getBoolean(ABOUT_APP, true);
    }

    public void setAboutApp(boolean value) {
        putBoolean(ABOUT_APP, value);
    }

    /**
     * Crash reporting counts as enabled until it is explicitly set to false.
     */
    public boolean isCrashlyticsEnabled() {
        return getBoolean(CRASHLYTICS_KEY, true);
    }

    public void setCrashlyticsEnabled(boolean value) {
        putBoolean(CRASHLYTICS_KEY, value);
    }

    /**
     * Overrides the base class's getPreferencesName with this store's own name.
     */
    @Override
    public String getPreferencesName() {
        return PREFERENCES_NAME;
    }
}
