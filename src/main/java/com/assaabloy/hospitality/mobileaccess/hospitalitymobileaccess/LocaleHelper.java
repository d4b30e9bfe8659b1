package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import android.content.Context;

/**
 * Sets the language of a context before it is attached.
 */
public class LocaleHelper {

    public static Context setLocale(Context context, String language) {
        return LocaleContextWrapper.wrap(context, language);
    }
}
