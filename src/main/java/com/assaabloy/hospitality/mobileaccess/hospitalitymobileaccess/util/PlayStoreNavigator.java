package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class PlayStoreNavigator {
  private static final String TAG = PlayStoreNavigator.class.getSimpleName();

  private PlayStoreNavigator() {
  }

  /**
   * Opens the app listing for a package on the Google Play Store
   *
   * @param context     the context used to invoke the deep link using startActivity
   * @param packageName the package name to try to deep link to
   */
  public static void openPlayStore(Context context, String packageName) {
    // Null or empty input is ignored silently.
    if (context == null || packageName == null || packageName.isEmpty()) {
      return;
    }

    try {
      //try to deeplink to app within play store
      Uri deepLinkUri = Uri.parse("market://details?id=".concat(packageName));
      context.startActivity(buildViewIntent(deepLinkUri));
    } catch (ActivityNotFoundException anfe) {
      //if that fails, fallback to showing package in web browser
      Log.w(TAG, "Could not open Google play app, falling back on web", anfe);

      Uri fallbackUri = Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName));
      // This second start is not caught, so a device with no browser throws
      // ActivityNotFoundException.
      context.startActivity(buildViewIntent(fallbackUri));
    }
  }

  private static Intent buildViewIntent(Uri uri) {
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // NEW_TASK allows a non-activity context to start the activity. CLEAR_TASK clears the target
    // task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }
}
