/*
 * Holds direct references to the views of the calendar_view layout: a RelativeLayout root, two
 * ConstraintLayout containers and nine TextViews for the start and end day, month and year, the in
 * and out times, and a "to" label. inflate creates the layout and hands its root to bind. bind
 * looks up each child by ID in a fixed order and either builds the instance or throws, naming the
 * first ID it did not find. Callers read the public final fields directly, and these are fixed
 * once the object is constructed.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/** @noinspection ALL*/
public final class CalendarViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; bind casts the passed view to
   * RelativeLayout, so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout calendarFrom;

  @NonNull
  public final ConstraintLayout calendarTo;

  @NonNull
  public final TextView fromDayOfMonth;

  @NonNull
  public final TextView fromMonth;

  @NonNull
  public final TextView fromYear;

  @NonNull
  public final TextView inTime;

  @NonNull
  public final TextView outTime;

  @NonNull
  public final TextView to;

  @NonNull
  public final TextView toDayOfMonth;

  @NonNull
  public final TextView toMonth;

  @NonNull
  public final TextView toYear;

  /**
   * Private so instances come only from bind, which has already checked that every view was found;
   * the references are stored without further checks.
   */
  private CalendarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout calendarFrom, @NonNull ConstraintLayout calendarTo,
      @NonNull TextView fromDayOfMonth, @NonNull TextView fromMonth, @NonNull TextView fromYear,
      @NonNull TextView inTime, @NonNull TextView outTime, @NonNull TextView to,
      @NonNull TextView toDayOfMonth, @NonNull TextView toMonth, @NonNull TextView toYear) {
    this.rootView = rootView;
    this.calendarFrom = calendarFrom;
    this.calendarTo = calendarTo;
    this.fromDayOfMonth = fromDayOfMonth;
    this.fromMonth = fromMonth;
    this.fromYear = fromYear;
    this.inTime = inTime;
    this.outTime = outTime;
    this.to = to;
    this.toDayOfMonth = toDayOfMonth;
    this.toMonth = toMonth;
    this.toYear = toYear;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates calendar_view against parent so the root gets layout params that suit that parent,
   * but always passes false to the inflater and attaches by hand afterward. With attachToParent
   * true the parent must be non-null, since addView is called on it directly; otherwise a
   * NullPointerException is thrown before bind runs.
   */
  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's subtree for each required ID. id is reassigned before every lookup, so
   * when one comes back null the break out of the labeled block leaves id holding exactly the
   * failing ID. Lookups stop at the first missing view, so only that one is reported even if
   * several are absent.
   */
  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendarFrom;
      ConstraintLayout calendarFrom = rootView.findViewById(id);
      if (calendarFrom == null) {
        break missingId;
      }

      id = R.id.calendarTo;
      ConstraintLayout calendarTo = rootView.findViewById(id);
      if (calendarTo == null) {
        break missingId;
      }

      id = R.id.fromDayOfMonth;
      TextView fromDayOfMonth = rootView.findViewById(id);
      if (fromDayOfMonth == null) {
        break missingId;
      }

      id = R.id.fromMonth;
      TextView fromMonth = rootView.findViewById(id);
      if (fromMonth == null) {
        break missingId;
      }

      id = R.id.fromYear;
      TextView fromYear = rootView.findViewById(id);
      if (fromYear == null) {
        break missingId;
      }

      id = R.id.inTime;
      TextView inTime = rootView.findViewById(id);
      if (inTime == null) {
        break missingId;
      }

      id = R.id.outTime;
      TextView outTime = rootView.findViewById(id);
      if (outTime == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = rootView.findViewById(id);
      if (to == null) {
        break missingId;
      }

      id = R.id.toDayOfMonth;
      TextView toDayOfMonth = rootView.findViewById(id);
      if (toDayOfMonth == null) {
        break missingId;
      }

      id = R.id.toMonth;
      TextView toMonth = rootView.findViewById(id);
      if (toMonth == null) {
        break missingId;
      }

      id = R.id.toYear;
      TextView toYear = rootView.findViewById(id);
      if (toYear == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded; the cast of the root happens here,
      // after the child checks.
      return new CalendarViewBinding((RelativeLayout) rootView, calendarFrom, calendarTo,
          fromDayOfMonth, fromMonth, fromYear, inTime, outTime, to, toDayOfMonth, toMonth, toYear);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing toYear view
    // yields a message ending in a name of the form package:id/toYear; the exception thrown is a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
