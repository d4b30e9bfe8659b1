/*
 * Wraps a LinearLayout root and its single TextView. bind is the only way to build it, so callers
 * must already hold the inflated view; it throws, naming the ID, if the text view is absent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/** @noinspection ALL*/
public final class CheckedInOtherDeviceBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the ID checkedInOtherDeviceTxt, so the field name and the layout ID differ;
   * renaming either side must keep that lookup matched.
   */
  @NonNull
  public final TextView checkedInOtherDevice;

  private CheckedInOtherDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkedInOtherDevice) {
    this.rootView = rootView;
    this.checkedInOtherDevice = checkedInOtherDevice;
  }

  @NonNull
  public static CheckedInOtherDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkedInOtherDeviceTxt;
      TextView checkedInOtherDevice = rootView.findViewById(id);
      if (checkedInOtherDevice == null) {
        break missingId;
      }

      return new CheckedInOtherDeviceBinding((LinearLayout) rootView, checkedInOtherDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
