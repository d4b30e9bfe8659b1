/*
 * Reports whether the device has a secure lock screen, choosing the check by API level.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

public class KeyguardChecker {

  private final KeyguardManager keyguardManager;
  private final Context context;

  public KeyguardChecker(Context context) {
    this.context = context;
    this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
  }

  public boolean isDeviceSecure() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // From API 23, isKeyguardSecure alone gives the answer.
      return keyguardManager.isKeyguardSecure();
    } else {
      // Before API 23, either the legacy pattern-lock setting or a secure keyguard counts as
      // secure.
      return hasLegacyPatternLock(context) || isKeyguardSecure(keyguardManager);
    }
  }

  private static boolean hasLegacyPatternLock(final Context ctx) {
    // Reads LOCK_PATTERN_ENABLED with a default of 0. Only the value 1 counts as enabled.
    return android.provider.Settings.System.getInt(
        ctx.getContentResolver(), android.provider.Settings.System.LOCK_PATTERN_ENABLED, 0) == 1;
  }

  /**
   * Suppresses the deprecation warning for the pre-API-23 path.
   */
  @SuppressWarnings("deprecation")
  private static boolean isKeyguardSecure(final KeyguardManager keyguardManager) {
    return keyguardManager.isKeyguardSecure();
  }
}
