/*
 * Stores whether the endpoint is personalized under one boolean key through the inherited
 * getBoolean and putBoolean, passing false as the default when reading.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.PreferencesStorage;

public class PersonalizationStorage extends PreferencesStorage {



    public PersonalizationStorage(Context context) {
        super(context);
    }

    /**
     * Despite its name, this returns only the personalized flag.
     */
    public boolean getPreferences() {
        return getBoolean("storage_personalized", false);
    }

    public void setPersonalized(boolean isPersonalized) {
        putBoolean("storage_personalized", isPersonalized);
    }

    @Override
    public String getPreferencesName() {
        return "mk_storage";
    }
}
