/*
 * Holds the views of a reservation row built from the ongoing_reservation_item layout: custom
 * calendar and state views, images, and text views. Unlike the page holders, inflate always merges
 * the layout into the given parent and binds the parent itself, so the stored root is the parent
 * and the lookups search its whole subtree. bind requires six children; staffIndicator is found
 * separately and is the one view allowed to be absent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.CalendarView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationStateView;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.Objects;

/**
 * Lacks getRoot, so the private root cannot be read from outside.
 */
public final class OngoingReservationItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView hotelImg;

  @NonNull
  public final TextView hotelNameTxt;

  @NonNull
  public final ImageView staffIcon;
  /**
   * Optional view: it is found in the constructor rather than in bind and has no null check, so it
   * is null when the layout has no staffIndicator.
   */
  public final ImageView staffIndicator;

  @NonNull
  public final ReservationStateView statusView;

  @NonNull
  public final TextView textCheckoutTime;

  /**
   * rootView is typed as a plain View, so any root type is accepted and no cast is needed.
   */
  private OngoingReservationItemBinding(@NonNull View rootView,
      @NonNull CalendarView calendarView, @NonNull ImageView hotelImg,
      @NonNull TextView hotelNameTxt, @NonNull ImageView staffIcon,
      @NonNull ReservationStateView statusView, @NonNull TextView textCheckoutTime) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.hotelImg = hotelImg;
    this.hotelNameTxt = hotelNameTxt;
    this.staffIcon = staffIcon;
    // Looked up from the same root that bind searched, so it comes from the same subtree as the
    // required views.
    this.staffIndicator = rootView.findViewById(R.id.staffIndicator);
    this.statusView = statusView;
    this.textCheckoutTime = textCheckoutTime;
  }

  @NonNull
  public static OngoingReservationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other holders, parent is required, because the layout is always added to it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent; its return value, the parent, is
    // ignored and bind is given parent directly.
    inflater.inflate(R.layout.ongoing_reservation_item, parent);
    return bind(parent);
  }

  /**
   * Can be called directly on a row that is already inflated; every required child must be
   * somewhere inside rootView.
   */
  @NonNull
  public static OngoingReservationItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.hotelImg;
      ImageView hotelImg = rootView.findViewById(id);
      if (hotelImg == null) {
        break missingId;
      }

      id = R.id.hotelNameTxt;
      TextView hotelNameTxt = rootView.findViewById(id);
      if (hotelNameTxt == null) {
        break missingId;
      }

      id = R.id.staffIcon;
      ImageView staffIcon = rootView.findViewById(id);
      if (staffIcon == null) {
        break missingId;
      }

      id = R.id.statusView;
      ReservationStateView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      // The field is textCheckoutTime but the id is text_checkout_time.
      id = R.id.text_checkout_time;
      TextView textCheckoutTime = rootView.findViewById(id);
      if (textCheckoutTime == null) {
        break missingId;
      }

      return new OngoingReservationItemBinding(rootView, calendarView, hotelImg, hotelNameTxt,
          staffIcon, statusView, textCheckoutTime);
    }
    // Reached only when one of the six required views is missing; staffIndicator never leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
