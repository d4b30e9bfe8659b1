/*
 * Binds the reservation detail layout to typed fields, either by inflating it or by wrapping an
 * existing root. inflate creates the view tree, optionally attaches it, and then passes the root
 * to bind. bind looks up each required view in order and fails fast with a NullPointerException
 * naming the first missing ID. The contact-buttons row is an included layout, so bind wraps it in
 * its own ContactButtonsBinding rather than storing the raw view.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.CalendarView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.KeyStateView;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class ReservationDetailViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View blackGradientBackground;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RelativeLayout hotelDetailInfo;

  @NonNull
  public final ImageView hotelImg;

  @NonNull
  public final ContactButtonsBinding infoButtonsRow;

  @NonNull
  public final KeyStateView keyCardStateView;
  /**
   * Alias of keyCardStateView: the constructor assigns both fields the same KeyStateView.
   */
  public final KeyStateView keyStateView;

  private ReservationDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View blackGradientBackground, @NonNull CalendarView calendarView,
      @NonNull RelativeLayout hotelDetailInfo, @NonNull ImageView hotelImg,
      @NonNull ContactButtonsBinding infoButtonsRow, @NonNull KeyStateView keyCardStateView) {
    this.rootView = rootView;
    this.blackGradientBackground = blackGradientBackground;
    this.calendarView = calendarView;
    this.hotelDetailInfo = hotelDetailInfo;
    this.hotelImg = hotelImg;
    this.infoButtonsRow = infoButtonsRow;
    this.keyCardStateView = keyCardStateView;
    this.keyStateView = keyCardStateView;
  }

  @NonNull
  public static ReservationDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters, but leaves
    // adding the view to the explicit step below. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.reservation_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationDetailViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blackGradientBackground;
      View blackGradientBackground = rootView.findViewById(id);
      if (blackGradientBackground == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.hotel_detail_info;
      RelativeLayout hotelDetailInfo = rootView.findViewById(id);
      if (hotelDetailInfo == null) {
        break missingId;
      }

      id = R.id.hotelImg;
      ImageView hotelImg = rootView.findViewById(id);
      if (hotelImg == null) {
        break missingId;
      }

      id = R.id.info_buttons_row;
      View infoButtonsRow = rootView.findViewById(id);
      if (infoButtonsRow == null) {
        break missingId;
      }
      // The included row's root is handed to ContactButtonsBinding.bind, and the infoButtonsRow
      // field holds the resulting binding, not the view.
      ContactButtonsBinding binding_infoButtonsRow = ContactButtonsBinding.bind(infoButtonsRow);

      id = R.id.keyCardStateView;
      KeyStateView keyCardStateView = rootView.findViewById(id);
      if (keyCardStateView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind only succeeds on a tree whose top-level view
      // is that type.
      return new ReservationDetailViewBinding((RelativeLayout) rootView, blackGradientBackground,
          calendarView, hotelDetailInfo, hotelImg, binding_infoButtonsRow, keyCardStateView);
    }
    // id holds the ID of the lookup that broke out of the block, so the message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
