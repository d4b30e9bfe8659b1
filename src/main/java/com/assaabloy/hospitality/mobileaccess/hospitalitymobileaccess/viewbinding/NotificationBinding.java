/*
 * Binds a LinearLayout with a header TextView and a body TextView from an existing view. bind
 * finds both by ID, header first, and throws naming the first one missing.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/** @noinspection ALL*/
public final class NotificationBinding {
  /**
   * Set from the cast of the bound view; a root other than LinearLayout makes bind fail with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationHeaderText;

  @NonNull
  public final TextView notificationText;

  private NotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationHeaderText, @NonNull TextView notificationText) {
    this.rootView = rootView;
    this.notificationHeaderText = notificationHeaderText;
    this.notificationText = notificationText;
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notificationHeaderText;
      TextView notificationHeaderText = rootView.findViewById(id);
      if (notificationHeaderText == null) {
        break missingId;
      }

      id = R.id.notificationText;
      TextView notificationText = rootView.findViewById(id);
      if (notificationText == null) {
        break missingId;
      }

      return new NotificationBinding((LinearLayout) rootView, notificationHeaderText,
          notificationText);
    }
    // Builds the error text from the resource name of the ID that failed; for example, a missing
    // notificationText gives a name of the form package:id/notificationText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
