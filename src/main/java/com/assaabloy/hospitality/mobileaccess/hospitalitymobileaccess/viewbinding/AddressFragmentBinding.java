/*
 * Gives typed access to the three address texts and two map buttons of the address layout under a
 * LinearLayout root. inflate builds the layout and hands its root to bind. bind looks the five
 * children up in field order and throws a NullPointerException naming the first one absent. bind
 * alone serves a view that is already inflated.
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

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class AddressFragmentBinding {
  /**
   * Kept private and exposed through getRoot. It is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressDetailsTxt;

  @NonNull
  public final TextView addressTitleTxt;

  @NonNull
  public final TextView addressTxt;

  @NonNull
  public final Button openApartmentAddressMapBtn;

  @NonNull
  public final Button openOfficeMapBtn;

  private AddressFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressDetailsTxt, @NonNull TextView addressTitleTxt,
      @NonNull TextView addressTxt, @NonNull Button openApartmentAddressMapBtn,
      @NonNull Button openOfficeMapBtn) {
    this.rootView = rootView;
    this.addressDetailsTxt = addressDetailsTxt;
    this.addressTitleTxt = addressTitleTxt;
    this.addressTxt = addressTxt;
    this.openApartmentAddressMapBtn = openApartmentAddressMapBtn;
    this.openOfficeMapBtn = openOfficeMapBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument form exists, so callers must state the parent and whether to attach.
    // false is passed to the inflater so that any attaching happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.address_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was not found.
    // For example, with openOfficeMapBtn absent, the first four succeed and the error names
    // openOfficeMapBtn.
    missingId: {
      id = R.id.addressDetailsTxt;
      TextView addressDetailsTxt = rootView.findViewById(id);
      if (addressDetailsTxt == null) {
        break missingId;
      }

      id = R.id.addressTitleTxt;
      TextView addressTitleTxt = rootView.findViewById(id);
      if (addressTitleTxt == null) {
        break missingId;
      }

      id = R.id.addressTxt;
      TextView addressTxt = rootView.findViewById(id);
      if (addressTxt == null) {
        break missingId;
      }

      id = R.id.openApartmentAddressMapBtn;
      Button openApartmentAddressMapBtn = rootView.findViewById(id);
      if (openApartmentAddressMapBtn == null) {
        break missingId;
      }

      id = R.id.openOfficeMapBtn;
      Button openOfficeMapBtn = rootView.findViewById(id);
      if (openOfficeMapBtn == null) {
        break missingId;
      }

      return new AddressFragmentBinding((LinearLayout) rootView, addressDetailsTxt, addressTitleTxt,
          addressTxt, openApartmentAddressMapBtn, openOfficeMapBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
