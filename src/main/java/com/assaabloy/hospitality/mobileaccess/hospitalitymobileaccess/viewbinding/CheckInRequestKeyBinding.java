/*
 * Binds the checkin_requestkey_activity layout into one object of typed references; its root is a
 * SwipeToRefreshLayout holding a CheckInView, a ScrollView and a ToolBar. Either inflate overload
 * creates the layout and passes the root to bind, which resolves the three children by ID and
 * throws, naming the first one missing.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CheckInView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SwipeToRefreshLayout;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/** @noinspection ALL*/
public final class CheckInRequestKeyBinding {
  /**
   * Cast from the inflated root in bind; a layout whose root is not a SwipeToRefreshLayout fails
   * with ClassCastException.
   */
  @NonNull
  private final SwipeToRefreshLayout rootView;

  @NonNull
  public final CheckInView checkInView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolBar toolBar;

  private CheckInRequestKeyBinding(@NonNull SwipeToRefreshLayout rootView,
      @NonNull CheckInView checkInView, @NonNull ScrollView scrollView,
      @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.checkInView = checkInView;
    this.scrollView = scrollView;
    this.toolBar = toolBar;
  }

  @NonNull
  public SwipeToRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root is inflated without parent layout params and returned
   * detached, leaving attachment to the caller.
   */
  @NonNull
  public static CheckInRequestKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly; the
   * inflater itself is always told not to attach.
   */
  @NonNull
  public static CheckInRequestKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkin_requestkey_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInRequestKeyBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the failure path after the labeled block can name the view
    // that was not found. The order checkInView, scrollView, toolBar decides which one is reported
    // when several are missing.
    int id;
    missingId: {
      id = R.id.checkInView;
      CheckInView checkInView = rootView.findViewById(id);
      if (checkInView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new CheckInRequestKeyBinding((SwipeToRefreshLayout) rootView, checkInView, scrollView,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
