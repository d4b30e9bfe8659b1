/*
 * Binds a RelativeLayout that holds two date TextViews, two calendar icons and a "to" label; it is
 * built only through bind, from an existing view. Each date view is published under two field
 * names, so code using either pair of names works on the same widgets.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/** @noinspection ALL*/
public final class DateRangeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkInDate;
  public final TextView fromDateTxt;

  @NonNull
  public final TextView checkOutDate;
  /**
   * Alias of checkOutDate, set from the same argument, so writing text through either field
   * changes the one view.
   */
  public final TextView toDateTxt;

  @NonNull
  public final ImageView leftCalendarIcon;

  @NonNull
  public final ImageView rightCalendarIcon;

  @NonNull
  public final TextView to;

  private DateRangeBinding(@NonNull RelativeLayout rootView, @NonNull TextView checkInDate,
      @NonNull TextView checkOutDate, @NonNull ImageView leftCalendarIcon,
      @NonNull ImageView rightCalendarIcon, @NonNull TextView to) {
    this.rootView = rootView;
    this.checkInDate = checkInDate;
    // Assigned from checkInDate rather than looked up again, so bind makes no separate lookup
    // under an ID named fromDateTxt.
    this.fromDateTxt = checkInDate;
    this.checkOutDate = checkOutDate;
    this.toDateTxt = checkOutDate;
    this.leftCalendarIcon = leftCalendarIcon;
    this.rightCalendarIcon = rightCalendarIcon;
    this.to = to;
  }

  @NonNull
  public static DateRangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order checkInDate, checkOutDate, leftCalendarIcon, rightCalendarIcon, to
      // decides which ID the exception names when several are missing.
      id = R.id.checkInDate;
      TextView checkInDate = rootView.findViewById(id);
      if (checkInDate == null) {
        break missingId;
      }

      id = R.id.checkOutDate;
      TextView checkOutDate = rootView.findViewById(id);
      if (checkOutDate == null) {
        break missingId;
      }

      id = R.id.leftCalendarIcon;
      ImageView leftCalendarIcon = rootView.findViewById(id);
      if (leftCalendarIcon == null) {
        break missingId;
      }

      id = R.id.rightCalendarIcon;
      ImageView rightCalendarIcon = rootView.findViewById(id);
      if (rightCalendarIcon == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = rootView.findViewById(id);
      if (to == null) {
        break missingId;
      }

      return new DateRangeBinding((RelativeLayout) rootView, checkInDate, checkOutDate,
          leftCalendarIcon, rightCalendarIcon, to);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
