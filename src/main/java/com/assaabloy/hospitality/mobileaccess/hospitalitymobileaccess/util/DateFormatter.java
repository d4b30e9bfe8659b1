/*
 * Formats Joda DateTime values as strings in the app's chosen language. The locale comes from
 * LocaleUtils.getLanguageTag once, at construction. The 12-hour pattern choice reads the stored
 * language again on every call. Every method ends in format, which renders the date. Format logs a
 * NullPointerException or IllegalArgumentException, reports it to analytics and returns an empty
 * string.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.util.Locale;

import org.joda.time.DateTime;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.PropertyType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.Language;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LanguageStorage;

/**
 * Date Formatter utility.
 */
public class DateFormatter {

  private static final String TAG = DateFormatter.class.getSimpleName();
  /**
   * Fixed when the formatter is built, so a later language change needs a new instance.
   */
  private final Locale locale;
  private final Context context;
  private final String timePattern = "HH:mm";

  public DateFormatter(Context context) {
    this.locale = new Locale(LocaleUtils.getLanguageTag(context));
    this.context = context.getApplicationContext();
  }

  public String formatTime(DateTime date, String longTime, String shortTime) {
    try {
      // Follows the device's 24-hour setting: longTime when it is on, shortTime otherwise.
      final String pattern = DateFormat.is24HourFormat(context) ? longTime : shortTime;
      return format(date, pattern);
    } catch (NullPointerException npe) {
      Log.w(TAG, "Could not parse date!", npe);
      AnalyticsTracker.trackException(getClass().getSimpleName(), "shortTimeFromDate", npe);
      return "";
    }
  }

  public String format(DateTime date, String pattern) {
    try {
      // A null date throws NullPointerException and an invalid pattern throws
      // IllegalArgumentException. Both become an empty string.
      return date.toString(pattern, locale);
    } catch (NullPointerException | IllegalArgumentException npe) {
      Log.w(TAG, "Could not parse date!", npe);
      AnalyticsTracker.trackException(getClass().getSimpleName(), "stringFromDate", npe);
      return "";
    }
  }

  public String formatRange(DateTime checkIn, DateTime checkOut) {
    // In Joda, YYYY is year-of-era. If an end fails to format, its side is empty, leaving a result
    // such as " - " plus the other date.
    StringBuilder date = new StringBuilder(formatWithPattern(checkIn, "dd MMM YYYY"));
    date.append(" - ");
    date.append(formatWithPattern(checkOut, "dd MMM YYYY"));
    return date.toString();
  }

  public String formatShortTime(DateTime date) {
    // A 24-hour device gets HH:mm. Other devices get the language-dependent 12-hour pattern from
    // getTimePattern.
    return formatTime(date, "HH:mm", getTimePattern());
  }

  public String formatDate(DateTime date, UserType userType) {
    String dateText;
    if ("HOTEL".equals(PropertyType.STUDENT_LIVING.toString()) && UserType.GUEST == userType) {
      dateText = format(date, "dd MMM YYYY");
    } else {
      // Example shape: "dd MMM YYYY (HH:mm)", with the short time in parentheses after the date.
      dateText = format(date, "dd MMM YYYY") + " (" + formatShortTime(date) + ")";
    }
    return dateText;
  }

  private String formatWithPattern(DateTime date, String pattern) {
    return format(date, pattern);
  }

  public String getTimePattern() {
    if (isAmPmPrefixed()) {
      // Chinese, Korean and Japanese place the AM/PM marker before the hour.
      return "a h:mm";
    } else {
      return "h:mm a";
    }
  }

  public boolean isAmPmPrefixed() {
    String preferences = new LanguageStorage(context).getPreferences();
    // Compares the stored preference with the lowercased toString of ZH, KO and JA. Only an exact
    // match counts, so an empty preference gives false.
    return Language.ZH.toString().toLowerCase().equals(preferences) || Language.KO.toString().toLowerCase().equals(preferences) || Language.JA.toString().toLowerCase().equals(preferences);
  }
}
