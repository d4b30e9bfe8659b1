package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * A helper class to reduce code duplication for setting up a toolbar for an activity.
 */
public final class ToolbarUtil {

  /**
   * Sets up the toolbar of an activity.
   *
   * @param activity  The activity for which to setup the toolbar.
   * @param toolbar   The toolbar
   * @param hasBackBtn If you want to enable the back button setup with true
   */
  public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, boolean hasBackBtn) {
    // A null toolbar leaves the activity's action bar as it is.
    if (toolbar != null) {
      activity.setSupportActionBar(toolbar);

      if (activity.getSupportActionBar() != null) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(hasBackBtn);
      }
    }
  }
}
