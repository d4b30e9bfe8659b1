/*
 * Gives a DeveloperSettingsActivity its ViewModelFactory by writing the activity's field directly,
 * replacing any value already there.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

public final class DeveloperSettingsInjector {

  public static void injectTracker(DeveloperSettingsActivity target, ViewModelFactory presenterFactory) {
    target.viewModelFactory = presenterFactory;
  }
}
