/*
 * Stores the chosen app language as a string under "app_language" in the "language_storage"
 * preference set.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

public class LanguageStorage extends PreferencesStorage {

    public LanguageStorage(Context context) {
        super(context);
    }

    /**
     * setLanguage and getPreferences share the "app_language" key, so getPreferences reads back
     * what this writes.
     */
    public void setLanguage(String language) {
        putString("app_language", language);
    }

    public String getPreferences() {
        return getString("app_language");
    }

    @Override
    public String getPreferencesName() {
        return "language_storage";
    }
}
