package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Extend this abstract class in order to create debounced click listener. By debouncing we prevent
 * onClick event to be fired multiple times by ui events.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

  /**
   * 0 means no click has been accepted yet, so the first click always passes.
   */
  private long lastClickTime;

  @Override
  public final void onClick(View v) {
    if (isClickAllowed()) {
      // notify on click only when new click is being performed
      lastClickTime = SystemClock.uptimeMillis();
      onDebouncedClick(v);
    }
  }

  /**
   * Method to call when the on click event passed the debounce test.
   *
   * @param v A view on which the click event was raised.
   */
  public abstract void onDebouncedClick(View v);

  /**
   * Verifies if it passed enough time to allow new click.
   *
   * @return True if we want to raise click event.
   */
  private boolean isClickAllowed() {
    // uptimeMillis does not change with wall-clock changes; clicks less than 800 ms apart are
    // dropped.
    return lastClickTime <= 0 || SystemClock.uptimeMillis() - lastClickTime >= 800L;
  }

}
