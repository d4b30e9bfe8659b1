/*
 * Binds an upcoming reservation item whose layout is inflated straight into a given parent, so the
 * binding's root is that parent rather than a view of its own. inflate attaches the layout to
 * parent and calls bind on parent. bind finds the hotel image and name, the staff icon, the status
 * view and a nested date-range view, wrapping the last in its own DateRangeBinding. A missing
 * child ends in a NullPointerException naming its resource.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationStateView;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class UpcomingReservationItemBinding {
  /**
   * Stored as a plain View and never cast, because bind receives the parent the layout was
   * inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DateRangeBinding calendarViewMini;

  @NonNull
  public final ImageView hotelImg;

  @NonNull
  public final TextView hotelNameTxt;

  @NonNull
  public final ImageView staffIcon;

  @NonNull
  public final ReservationStateView statusView;

  private UpcomingReservationItemBinding(@NonNull View rootView,
      @NonNull DateRangeBinding calendarViewMini, @NonNull ImageView hotelImg,
      @NonNull TextView hotelNameTxt, @NonNull ImageView staffIcon,
      @NonNull ReservationStateView statusView) {
    this.rootView = rootView;
    this.calendarViewMini = calendarViewMini;
    this.hotelImg = hotelImg;
    this.hotelNameTxt = hotelNameTxt;
    this.staffIcon = staffIcon;
    this.statusView = statusView;
  }

  @NonNull
  public static UpcomingReservationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check rejects a null parent before inflating, since the layout is always
    // attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so bind searches the whole
    // parent.
    inflater.inflate(R.layout.upcoming_reservation_item, parent);
    return bind(parent);
  }

  @NonNull
  public static UpcomingReservationItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.calendarViewMini;
      View calendarViewMini = rootView.findViewById(id);
      if (calendarViewMini == null) {
        break missingId;
      }
      // The nested date-range view is wrapped by DateRangeBinding.bind before the remaining
      // lookups run.
      DateRangeBinding binding_calendarViewMini = DateRangeBinding.bind(calendarViewMini);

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

      return new UpcomingReservationItemBinding(rootView, binding_calendarViewMini, hotelImg,
          hotelNameTxt, staffIcon, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
