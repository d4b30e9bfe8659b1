/*
 * Binds the reservation list screen's layout to typed fields. The one-argument inflate delegates
 * with no parent and no attachment. The three-argument form inflates the tree and optionally adds
 * the root to a parent. Both end in bind, which resolves each required view in a fixed order. The
 * empty-list area is an included layout wrapped in its own NotificationBinding, and getRoot
 * returns the RelativeLayout root that bind received.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.EmptyRecyclerView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class ReservationListActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NotificationBinding emptyListView;

  @NonNull
  public final ScrollView emptyView;

  @NonNull
  public final Button ongoingTab;

  @NonNull
  public final EmptyRecyclerView reservationRecyclerView;

  @NonNull
  public final RelativeLayout tabParentLayout;

  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final Button upcomingTab;

  private ReservationListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull NotificationBinding emptyListView, @NonNull ScrollView emptyView,
      @NonNull Button ongoingTab, @NonNull EmptyRecyclerView reservationRecyclerView,
      @NonNull RelativeLayout tabParentLayout, @NonNull ToolBar toolBar,
      @NonNull Button upcomingTab) {
    this.rootView = rootView;
    this.emptyListView = emptyListView;
    this.emptyView = emptyView;
    this.ongoingTab = ongoingTab;
    this.reservationRecyclerView = reservationRecyclerView;
    this.tabParentLayout = tabParentLayout;
    this.toolBar = toolBar;
    this.upcomingTab = upcomingTab;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, no layout parameters come from a parent and
    // addView is never reached, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked for, happens through
    // parent.addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.reservation_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyListView;
      View emptyListView = rootView.findViewById(id);
      if (emptyListView == null) {
        break missingId;
      }
      // Bound right after its null check, before the remaining lookups; the field keeps this
      // nested binding rather than the included root view.
      NotificationBinding binding_emptyListView = NotificationBinding.bind(emptyListView);

      id = R.id.empty_view;
      ScrollView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ongoingTab;
      Button ongoingTab = rootView.findViewById(id);
      if (ongoingTab == null) {
        break missingId;
      }

      id = R.id.reservationRecyclerView;
      // The declared type is EmptyRecyclerView, so a plain RecyclerView under this ID fails the
      // implicit cast with ClassCastException instead of breaking out of the block.
      EmptyRecyclerView reservationRecyclerView = rootView.findViewById(id);
      if (reservationRecyclerView == null) {
        break missingId;
      }

      id = R.id.tab_parent_layout;
      RelativeLayout tabParentLayout = rootView.findViewById(id);
      if (tabParentLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.upcomingTab;
      Button upcomingTab = rootView.findViewById(id);
      if (upcomingTab == null) {
        break missingId;
      }

      return new ReservationListActivityBinding((RelativeLayout) rootView, binding_emptyListView,
          emptyView, ongoingTab, reservationRecyclerView, tabParentLayout, toolBar, upcomingTab);
    }
    // Only reached via break, with id set to the failed lookup. For example, a layout lacking the
    // upcoming tab passes six lookups and then reports the resource name of R.id.upcomingTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
