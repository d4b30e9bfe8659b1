/*
 * Collects typed references to the check_in_view layout: a card image, four text views, a start
 * button and a nested ContactButtonsBinding for an included contact section. inflate builds the
 * layout and passes its root to bind. bind finds each child by ID in order and hands the included
 * section to ContactButtonsBinding.bind. It then either constructs the instance or throws with the
 * name of the first ID it could not find.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/** @noinspection ALL*/
public final class CheckInViewBinding {
  /**
   * Root cast from the bound view; it must be a RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView checkInInfoTxt;

  @NonNull
  public final TextView headerTxt;

  @NonNull
  public final TextView hotelNameTxt;

  /**
   * A nested binding rather than a raw view: the included section's own children are resolved
   * through ContactButtonsBinding, so callers reach them through this field.
   */
  @NonNull
  public final ContactButtonsBinding reservationContactInfo;

  @NonNull
  public final TextView reservationDatesTxt;

  @NonNull
  public final CustomButton startCheckInBtn;

  private CheckInViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cardImage,
      @NonNull TextView checkInInfoTxt, @NonNull TextView headerTxt,
      @NonNull TextView hotelNameTxt,
      @NonNull ContactButtonsBinding reservationContactInfo,
      @NonNull TextView reservationDatesTxt,
      @NonNull CustomButton startCheckInBtn) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.checkInInfoTxt = checkInInfoTxt;
    this.headerTxt = headerTxt;
    this.hotelNameTxt = hotelNameTxt;
    this.reservationContactInfo = reservationContactInfo;
    this.reservationDatesTxt = reservationDatesTxt;
    this.startCheckInBtn = startCheckInBtn;
  }

  /**
   * Passing false to the inflater keeps the parent-derived layout params, while addView attaches
   * the root only when requested. A null parent with attachToParent true fails on addView.
   */
  @NonNull
  public static CheckInViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.check_in_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.checkInInfoTxt;
      TextView checkInInfoTxt = rootView.findViewById(id);
      if (checkInInfoTxt == null) {
        break missingId;
      }

      id = R.id.headerTxt;
      TextView headerTxt = rootView.findViewById(id);
      if (headerTxt == null) {
        break missingId;
      }

      id = R.id.hotelNameTxt;
      TextView hotelNameTxt = rootView.findViewById(id);
      if (hotelNameTxt == null) {
        break missingId;
      }

      // The include is first located as a plain View, so a missing include is reported by this
      // class's own error path under the name reservation_contact_info; only after that is its
      // interior bound.
      id = R.id.reservation_contact_info;
      View reservationContactInfo = rootView.findViewById(id);
      if (reservationContactInfo == null) {
        break missingId;
      }
      // Any exception thrown inside ContactButtonsBinding.bind is not caught here and ends this
      // bind at once, so a view missing inside the include stops the lookups that follow.
      ContactButtonsBinding binding_reservationContactInfo = ContactButtonsBinding.bind(reservationContactInfo);

      id = R.id.reservationDatesTxt;
      TextView reservationDatesTxt = rootView.findViewById(id);
      if (reservationDatesTxt == null) {
        break missingId;
      }

      id = R.id.startCheckInBtn;
      CustomButton startCheckInBtn = rootView.findViewById(id);
      if (startCheckInBtn == null) {
        break missingId;
      }

      return new CheckInViewBinding((RelativeLayout) rootView, cardImage, checkInInfoTxt,
          headerTxt, hotelNameTxt, binding_reservationContactInfo, reservationDatesTxt,
          startCheckInBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
