/*
 * Binds the key unavailable layout. keyUnavailableTxt is required and checked in bind, while
 * detailInfo is looked up in the constructor without a null check and is null when the root has no
 * view with that id.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class KeyUnavailableBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView keyUnavailableText;
  public final TextView detailInfo;

  private KeyUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView keyUnavailableText) {
    this.rootView = rootView;
    this.keyUnavailableText = keyUnavailableText;
    // Searched under rootView after the cast to LinearLayout, so this lookup runs only once
    // keyUnavailableText has been found.
    this.detailInfo = rootView.findViewById(R.id.detailInfo);
  }

  @NonNull
  public static KeyUnavailableBinding bind(@NonNull View rootView) {
    TextView keyUnavailableText = rootView.findViewById(R.id.keyUnavailableTxt);
    if (keyUnavailableText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.keyUnavailableTxt);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new KeyUnavailableBinding((LinearLayout) rootView, keyUnavailableText);
  }
}
