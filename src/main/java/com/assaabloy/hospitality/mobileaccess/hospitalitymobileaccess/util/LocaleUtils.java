/*
 * Resolves the app language and builds localized resources and locales from it. getLanguageTag is
 * the central rule: a non-empty stored LanguageStorage value wins. Otherwise resolveLanguage
 * derives a language from the system locale and falls back to English for unsupported languages.
 * Several methods overwrite the static locale field with the current system locale, and
 * getLanguageTag overwrites preferences. Both fields therefore hold only the latest lookup.
 * getLocale, refreshLocale, getLocalizedResources and logLanguageChange all build on
 * getLanguageTag.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.LocaleContextWrapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.UserAction;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.Language;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LanguageStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helper class to get locale and language.
 */
public class LocaleUtils {
  /**
   * The last system locale read. Every method that reads the system locale rewrites it.
   */
  private volatile static Locale locale;
  private volatile static LanguageStorage preferences;

  public static Resources getLocalizedResources(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // From API 24, the first entry of the system locale list is used. Older APIs use the single
      // configuration locale.
      locale = getDefaultLocale();
    } else {
      locale = getSystemLocale();
    }
    // The resources are localized to the app language tag, not to the system locale just read.
    Context localizeContext = LocaleContextWrapper.wrap(context, getLanguageTag(context));
    return localizeContext.getResources();
  }

  private static Locale getSystemLocale() {
    return Resources.getSystem().getConfiguration().locale;
  }

  @TargetApi(Build.VERSION_CODES.N)
  public static Locale getDefaultLocale() {
    // Reads the system-wide configuration, not this app's resources, so it reflects the device
    // language.
    return Resources.getSystem().getConfiguration().getLocales().get(0);
  }

  private static String getCountryCode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = getDefaultLocale();
    } else {
      locale = getSystemLocale();
    }
    // Lowercased country code, for example "US" becomes "us". It is empty when the locale has no
    // country.
    return locale.getCountry().toLowerCase();
  }

  private static String getLanguageCode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = getDefaultLocale();
    } else {
      locale = getSystemLocale();
    }
    return locale.getLanguage().toLowerCase();
  }

  public static String getLanguageTag(Context context) {
    preferences = new LanguageStorage(context);

    // An empty stored value means no language has been chosen, so the system language decides.
    if (preferences.getPreferences().equals("")) {
      return resolveLanguage(context);
    }
    return preferences.getPreferences();
  }

  private static String resolveLanguage(Context context) {
    String lang;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = getDefaultLocale();
    } else {
      locale = getSystemLocale();
    }
    // Example: zh with country TW resolves to "en", while zh with CN or SG stays "zh".
    if (Language.ZH.name().toLowerCase().equals(locale.getLanguage())
        && !"CN".equals(locale.getCountry())
        && !"SG".equals(locale.getCountry())) {
      // Chinese outside mainland China and Singapore falls back to English
      lang = Language.EN.name().toLowerCase();
    } else {
      lang = locale.getLanguage();
    }
    List<String> list = new ArrayList<>();
    Language[] languages = Language.values();
    // Collects the lowercased name of every Language constant as the supported set.
    for (Language language : languages) {
      list.add(language.name().toLowerCase());
    }
    String language = Language.EN.name().toLowerCase();
    for (String name : list) {
      if (name.equalsIgnoreCase(lang)) {
        // Returns the system language as given, only if it matches a supported name ignoring case.
        // For example, "fr" is returned only when Language has FR.
        return lang;
      }
    }
    // English is the fallback when no supported language matches.
    return language;
  }

  /**
   * The locale of the app language: the stored choice, or the system language when none is stored.
   */
  public static Locale getLocale(Context context) {
    // Builds a language-only locale with no country.
    return new Locale(getLanguageTag(context));
  }

  public static String getDisplayLanguage(Locale locale) {
    return getLanguageDisplayName(locale.getLanguage());
  }

  /**
   * Applies the app language to the context's resources and to the process default locale.
   */
  public static void refreshLocale(Context context) {
    Locale appLocale = getLocale(context);
    // Changes the process-wide default locale, which affects every later default-locale
    // formatting.
    Locale.setDefault(appLocale);
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    configuration.setLocale(appLocale);
    context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
  }

  public static String getLanguageDisplayName(String key) {
    // valueOf throws IllegalArgumentException when the uppercased key names no Language constant,
    // for example "xx".
    return Language.valueOf(key.toUpperCase()).getLabel();
  }

  public static void logLanguageChange(Context context) {
    StringBuilder sb = new StringBuilder();
    // Example label: "DC-us DL-en ANL-en", meaning device country, device language and app
    // language.
    sb.append("DC-");
    sb.append(LocaleUtils.getCountryCode());
    sb.append(" DL-");
    sb.append(LocaleUtils.getLanguageCode());
    sb.append(" ANL-");
    sb.append(LocaleUtils.getLanguageTag(context));
    AnalyticsTracker.trackUserActionWithLabel(UserAction.LANGUAGE_CHANGED, sb.toString());
  }
}
