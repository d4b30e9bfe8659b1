/*
 * Holds the views of the registration_limit_reached layout: a LinearLayout root with a card image,
 * an error text and a confirmation CustomButton. inflate creates the tree and hands the root to
 * bind, which requires all three children and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Small immutable holder; the three public views are non-null once construction succeeds.
 */
public final class RegistrationLimitReachedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final CustomButton okConfirmationBtn;

  /**
   * Stores the checked views; only bind calls it.
   */
  private RegistrationLimitReachedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardImage, @NonNull TextView errorText,
      @NonNull CustomButton okConfirmationBtn) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.errorText = errorText;
    this.okConfirmationBtn = okConfirmationBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given.
    return rootView;
  }

  @NonNull
  public static RegistrationLimitReachedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true it must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.registration_limit_reached, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationLimitReachedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Checked in the order card image, error text, button; the first missing one ends the block.
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.okConfirmationBtn;
      CustomButton okConfirmationBtn = rootView.findViewById(id);
      if (okConfirmationBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another type throws ClassCastException here.
      return new RegistrationLimitReachedBinding((LinearLayout) rootView, cardImage, errorText,
          okConfirmationBtn);
    }
    // Resolves the failed id to its resource name so that the exception text says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
