/*
 * Wraps an inflated LinearLayout holding three required buttons, found by id in a fixed order:
 * contact info, then map, then website. The lookup stops at the first missing id and throws a
 * NullPointerException naming it, so later ids are never searched. Each button is published under
 * several public fields that all point to the same Button object.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class ContactButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button contactInfoButton;
  /**
   * contactButton and contact are aliases of contactInfoButton, not separate views, so a listener
   * set through any of the three lands on one button.
   */
  public final Button contactButton;
  public final Button contact;

  @NonNull
  public final Button mapButton;
  public final Button addressButton;
  public final Button address;

  @NonNull
  public final Button websiteButton;
  public final Button website;

  private ContactButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button contactInfoButton,
      @NonNull Button mapButton, @NonNull Button websiteButton) {
    this.rootView = rootView;
    this.contactInfoButton = contactInfoButton;
    this.contactButton = contactInfoButton;
    this.contact = contactInfoButton;
    this.mapButton = mapButton;
    this.addressButton = mapButton;
    this.address = mapButton;
    this.websiteButton = websiteButton;
    this.website = websiteButton;
  }

  @NonNull
  public static ContactButtonsBinding bind(@NonNull View rootView) {
    // Keeps the id of each required view so that a missing one can be named.
    int id;
    missingId: {
      id = R.id.openContactInfoBtn;
      Button contactInfoButton = rootView.findViewById(id);
      if (contactInfoButton == null) {
        break missingId;
      }

      id = R.id.openMapBtn;
      Button mapButton = rootView.findViewById(id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.openWebsiteBtn;
      Button websiteButton = rootView.findViewById(id);
      if (websiteButton == null) {
        break missingId;
      }

      return new ContactButtonsBinding((LinearLayout) rootView, contactInfoButton, mapButton,
          websiteButton);
    }
    // Example: if openMapBtn is absent, id still holds R.id.openMapBtn when the break is taken, so
    // the message names that id and openWebsiteBtn is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
