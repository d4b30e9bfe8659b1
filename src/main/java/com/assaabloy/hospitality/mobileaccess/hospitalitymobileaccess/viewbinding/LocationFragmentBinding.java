/*
 * Typed access to the location screen's views: a cancel button, a notice text and a CustomButton
 * for turning location on. inflate builds location_fragment and passes the root to bind, which
 * finds each view by ID and throws if one is missing; getRoot returns that root.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class LocationFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button locationCancelBtn;

  @NonNull
  public final TextView locationNoticeTxt;

  @NonNull
  public final CustomButton turnOnLocationBtn;

  private LocationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button locationCancelBtn, @NonNull TextView locationNoticeTxt,
      @NonNull CustomButton turnOnLocationBtn) {
    this.rootView = rootView;
    this.locationCancelBtn = locationCancelBtn;
    this.locationNoticeTxt = locationNoticeTxt;
    this.turnOnLocationBtn = turnOnLocationBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters; attaching by
    // hand afterwards means bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.location_fragment, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error after the block names the missing view.
    int id;
    missingId: {
      id = R.id.locationCancelBtn;
      Button locationCancelBtn = rootView.findViewById(R.id.locationCancelBtn);
      if (locationCancelBtn == null) {
        break missingId;
      }

      id = R.id.locationNoticeTxt;
      TextView locationNoticeTxt = rootView.findViewById(R.id.locationNoticeTxt);
      if (locationNoticeTxt == null) {
        break missingId;
      }

      id = R.id.turnOnLocationBtn;
      CustomButton turnOnLocationBtn = rootView.findViewById(R.id.turnOnLocationBtn);
      if (turnOnLocationBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LocationFragmentBinding((LinearLayout) rootView, locationCancelBtn,
          locationNoticeTxt, turnOnLocationBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
