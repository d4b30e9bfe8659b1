/*
 * Holds the views of the reservation_detail_activity layout: a RelativeLayout root with a toolbar,
 * a swipe-to-refresh container and a custom reservation detail view. The one-argument inflate
 * creates a root with no parent, which suits an activity that sets it as content. bind resolves
 * the three children in order and builds the holder only when all of them exist, otherwise it
 * throws an exception naming the first missing id.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SwipeToRefreshLayout;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.ReservationDetailView;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Each view is set once in the constructor, so an instance always refers to the same tree.
 */
public final class ReservationDetailActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ReservationDetailView reservationDetailView;

  @NonNull
  public final SwipeToRefreshLayout swipeRefreshView;

  @NonNull
  public final ToolBar toolBar;

  /**
   * Assigns the three children that bind has checked and the root, without further validation.
   */
  private ReservationDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ReservationDetailView reservationDetailView,
      @NonNull SwipeToRefreshLayout swipeRefreshView, @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.reservationDetailView = reservationDetailView;
    this.swipeRefreshView = swipeRefreshView;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, ready to be set as content.
    return rootView;
  }

  @NonNull
  public static ReservationDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reservation_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the inflated root, never the parent, so views elsewhere in the parent are not
    // reached.
    return bind(root);
  }

  @NonNull
  public static ReservationDetailActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.reservationDetailView;
      ReservationDetailView reservationDetailView = rootView.findViewById(id);
      if (reservationDetailView == null) {
        break missingId;
      }

      // The field is swipeRefreshView but the id is swipe_refresh_view.
      id = R.id.swipe_refresh_view;
      SwipeToRefreshLayout swipeRefreshView = rootView.findViewById(id);
      if (swipeRefreshView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ReservationDetailActivityBinding((RelativeLayout) rootView, reservationDetailView,
          swipeRefreshView, toolBar);
    }
    // id still holds the lookup that returned null, so that view's full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
