package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LanguageStorage;

/**
 * The user's app settings; the chosen language is kept in LanguageStorage, where LocaleUtils reads
 * it.
 */
public class AppPreferences {

    private final LanguageStorage languageStorage;

    public AppPreferences(Context context) {
        languageStorage = new LanguageStorage(context);
    }

    public void saveLanguage(String language) {
        languageStorage.setLanguage(language);
    }
}
