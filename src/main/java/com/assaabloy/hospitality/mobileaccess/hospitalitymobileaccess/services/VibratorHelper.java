/*
 * Wraps the system vibrator service to give one fixed 300 ms buzz on request.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {

  private final Vibrator vibrator;

  public VibratorHelper(Context context) {
    this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
  }

  public void vibrate() {
    // getSystemService returns null when no vibrator service is available, and then vibrate does
    // nothing.
    if (vibrator != null) {
      vibrator.vibrate(300L);
    }
  }
}
