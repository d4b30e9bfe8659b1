/*
 * Binds the layout shown for a deactivated key card: a ConstraintLayout root with six required
 * views located by id in declaration order. The search stops at the first id that is not found and
 * throws a NullPointerException naming it. Otherwise all views are handed to the private
 * constructor, which also exposes the room number text under a second field.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class KeyCardDeactivatedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout keyCardDeactivatedView;

  @NonNull
  public final RelativeLayout keyCardInfoLayout;

  @NonNull
  public final TextView keyCardInstructions;

  @NonNull
  public final TextView roomNumberDeactivatedText;
  /**
   * Same TextView as roomNumberDeactivatedText.
   */
  public final TextView roomNumber;

  @NonNull
  public final TextView roomNumberLabel;

  @NonNull
  public final ImageView sealLogo;

  private KeyCardDeactivatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout keyCardDeactivatedView, @NonNull RelativeLayout keyCardInfoLayout,
      @NonNull TextView keyCardInstructions, @NonNull TextView roomNumberDeactivatedText,
      @NonNull TextView roomNumberLabel, @NonNull ImageView sealLogo) {
    this.rootView = rootView;
    this.keyCardDeactivatedView = keyCardDeactivatedView;
    this.keyCardInfoLayout = keyCardInfoLayout;
    this.keyCardInstructions = keyCardInstructions;
    this.roomNumberDeactivatedText = roomNumberDeactivatedText;
    this.roomNumber = roomNumberDeactivatedText;
    this.roomNumberLabel = roomNumberLabel;
    this.sealLogo = sealLogo;
  }

  @NonNull
  public static KeyCardDeactivatedBinding bind(@NonNull View rootView) {
    // Keeps the id of each required view so that a missing one can be named.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared throw below, while the
    // success path returns from inside it.
    missingId: {
      id = R.id.key_card_deactivated_view;
      FrameLayout keyCardDeactivatedView = rootView.findViewById(id);
      if (keyCardDeactivatedView == null) {
        break missingId;
      }

      // keyCardInfoLayout, room_number_label and seos_logo use the same ids as in KeyCardBinding.
      // findViewById searches only at and below this root, so each binding gets the first match
      // inside its own subtree.
      id = R.id.keyCardInfoLayout;
      RelativeLayout keyCardInfoLayout = rootView.findViewById(id);
      if (keyCardInfoLayout == null) {
        break missingId;
      }

      id = R.id.key_card_instructions;
      TextView keyCardInstructions = rootView.findViewById(id);
      if (keyCardInstructions == null) {
        break missingId;
      }

      id = R.id.roomNumberDeactivatedTxt;
      TextView roomNumberDeactivatedText = rootView.findViewById(id);
      if (roomNumberDeactivatedText == null) {
        break missingId;
      }

      id = R.id.room_number_label;
      TextView roomNumberLabel = rootView.findViewById(id);
      if (roomNumberLabel == null) {
        break missingId;
      }

      id = R.id.seos_logo;
      ImageView sealLogo = rootView.findViewById(id);
      if (sealLogo == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a ConstraintLayout; this line is reached
      // only after all six lookups returned non-null.
      return new KeyCardDeactivatedBinding((ConstraintLayout) rootView, keyCardDeactivatedView,
          keyCardInfoLayout, keyCardInstructions, roomNumberDeactivatedText, roomNumberLabel,
          sealLogo);
    }
    // Example: with roomNumberDeactivatedTxt absent, the break leaves id at
    // R.id.roomNumberDeactivatedTxt, and room_number_label and seos_logo are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
