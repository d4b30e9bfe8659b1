/*
 * Wraps an already inflated ScrollView and looks up its two required TextViews by id, stopping at
 * the first one not found with a NullPointerException that carries that id's resource name. Each
 * view is also exposed under a second field name that points to the same object.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class CommonInfoBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView commonAccessText;
  /**
   * Same TextView as commonAccessText, so reads through either field reach one view.
   */
  public final TextView title;

  @NonNull
  public final TextView commonRoomsText;
  public final TextView names;

  private CommonInfoBinding(@NonNull ScrollView rootView, @NonNull TextView commonAccessText,
      @NonNull TextView commonRoomsText) {
    this.rootView = rootView;
    this.commonAccessText = commonAccessText;
    this.title = commonAccessText;
    this.commonRoomsText = commonRoomsText;
    this.names = commonRoomsText;
  }

  @NonNull
  public static CommonInfoBinding bind(@NonNull View rootView) {
    // Keeps the id of each required view so that a missing one can be named.
    int id;
    missingId: {
      id = R.id.commonAccess;
      TextView commonAccessText = rootView.findViewById(id);
      if (commonAccessText == null) {
        break missingId;
      }

      id = R.id.commonRooms;
      TextView commonRoomsText = rootView.findViewById(id);
      if (commonRoomsText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a ScrollView, and it
      // runs only after both lookups have succeeded.
      return new CommonInfoBinding((ScrollView) rootView, commonAccessText, commonRoomsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
