/*
 * Builds a context whose resources use a given language. It copies the base configuration, sets
 * the locale on the copy, and wraps the context created from it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a context in one whose resources use the given language.
 */
public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String language) {
        // Copied so the base context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
