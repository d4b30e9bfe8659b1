/*
 * Wraps a FrameLayout root with no child lookups; bind checks the argument for null, then casts
 * it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** @noinspection ALL*/
public final class FrameRootBinding {
  @NonNull
  private final FrameLayout rootView;

  private FrameRootBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static FrameRootBinding bind(@NonNull View rootView) {
    // An explicit check despite @NonNull, so a null argument fails with the message rootView
    // instead of producing a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FrameRootBinding((FrameLayout) rootView);
  }
}
