/*
 * Builds a SpannableString in which the first occurrence of a localized phrase is bold, colored
 * and clickable. The click opens the URL through WebPageLinkSpan.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.animation.WebPageLinkSpan;

public class SpannableTextHelper {

  public static SpannableString highlightText(Activity activity, String sourceString, int textLocaleKey, int colorKey, String url) {
    // The phrase is looked up in the app-language resources, so sourceString must be in that
    // language for the phrase to be found.
    Resources resources = LocaleUtils.getLocalizedResources(activity);
    SpannableString spannableString = new SpannableString(sourceString);
    // Only the first occurrence is styled, and the phrase must appear in sourceString.
    int startIndex = sourceString.indexOf(resources.getString(textLocaleKey));
    int endIndex = startIndex + resources.getString(textLocaleKey).length();
    WebPageLinkSpan clickableSpan = new WebPageLinkSpan(activity, textLocaleKey, url);
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    // Exclusive-exclusive spans do not grow to cover text inserted at either edge.
    spannableString.setSpan(boldSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // colorKey is a color resource id, resolved against the activity's theme.
    int color = ContextCompat.getColor(activity, colorKey);
    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
    spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, 0);
    return spannableString;
  }
}
