/*
 * Binds the key-state part of a reservation screen, whose layout is a merge layout without a root
 * of its own. inflate adds the layout's children directly into the given parent and then binds
 * against that parent. The stored root is therefore whatever container the caller supplied, not a
 * view created here. bind resolves thirteen required views in a fixed order and wraps the
 * deactivated key card include in a FrameRootBinding. It throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.TextStatusView;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class ReservationStateViewBinding {
  /**
   * Typed as plain View, unlike the other roots in these bindings, because it is the caller's
   * container and no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout batteryBackground;

  @NonNull
  public final ImageView batteryView;

  @NonNull
  public final FrameRootBinding keyCardDeactivated;

  @NonNull
  public final ImageView keyCardImg;

  @NonNull
  public final TextView keyInfoDeactivated;

  @NonNull
  public final LinearLayout keyStateAvailableView;

  @NonNull
  public final ConstraintLayout keyStateDeactivatedView;

  @NonNull
  public final RelativeLayout keyStatusView;

  @NonNull
  public final TextView roomNumberDeactivatedTxt;

  @NonNull
  public final TextView roomNumberTxt;

  @NonNull
  public final RelativeLayout staffKeyCardLayout;

  @NonNull
  public final TextStatusView statusViewBtn;

  @NonNull
  public final TextStatusView statusViewTxt;

  private ReservationStateViewBinding(@NonNull View rootView,
      @NonNull RelativeLayout batteryBackground, @NonNull ImageView batteryView,
      @NonNull FrameRootBinding keyCardDeactivated, @NonNull ImageView keyCardImg,
      @NonNull TextView keyInfoDeactivated, @NonNull LinearLayout keyStateAvailableView,
      @NonNull ConstraintLayout keyStateDeactivatedView, @NonNull RelativeLayout keyStatusView,
      @NonNull TextView roomNumberDeactivatedTxt, @NonNull TextView roomNumberTxt,
      @NonNull RelativeLayout staffKeyCardLayout, @NonNull TextStatusView statusViewBtn,
      @NonNull TextStatusView statusViewTxt) {
    this.rootView = rootView;
    this.batteryBackground = batteryBackground;
    this.batteryView = batteryView;
    this.keyCardDeactivated = keyCardDeactivated;
    this.keyCardImg = keyCardImg;
    this.keyInfoDeactivated = keyInfoDeactivated;
    this.keyStateAvailableView = keyStateAvailableView;
    this.keyStateDeactivatedView = keyStateDeactivatedView;
    this.keyStatusView = keyStatusView;
    this.roomNumberDeactivatedTxt = roomNumberDeactivatedTxt;
    this.roomNumberTxt = roomNumberTxt;
    this.staffKeyCardLayout = staffKeyCardLayout;
    this.statusViewBtn = statusViewBtn;
    this.statusViewTxt = statusViewTxt;
  }

  // The layout is a merge layout: it is inflated straight into the parent, which becomes the root.
  @NonNull
  public static ReservationStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but this check still stops callers that pass null. It
    // fails with the message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, which a merge layout
    // needs. The children land in parent, so bind below must search parent rather than the
    // returned view.
    inflater.inflate(R.layout.reservation_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ReservationStateViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.batteryBackground;
      RelativeLayout batteryBackground = rootView.findViewById(id);
      if (batteryBackground == null) {
        break missingId;
      }

      id = R.id.batteryView;
      ImageView batteryView = rootView.findViewById(id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.key_card_deactivated;
      // The included deactivated-card view is first checked for null, then passed to
      // FrameRootBinding.bind, and the field stores that nested binding.
      View keyCardDeactivated = rootView.findViewById(id);
      if (keyCardDeactivated == null) {
        break missingId;
      }
      FrameRootBinding binding_keyCardDeactivated = FrameRootBinding.bind(keyCardDeactivated);

      id = R.id.keyCardImg;
      ImageView keyCardImg = rootView.findViewById(id);
      if (keyCardImg == null) {
        break missingId;
      }

      id = R.id.key_info_deactivated;
      TextView keyInfoDeactivated = rootView.findViewById(id);
      if (keyInfoDeactivated == null) {
        break missingId;
      }

      id = R.id.keyStateAvailableView;
      LinearLayout keyStateAvailableView = rootView.findViewById(id);
      if (keyStateAvailableView == null) {
        break missingId;
      }

      id = R.id.keyStateDeactivatedView;
      ConstraintLayout keyStateDeactivatedView = rootView.findViewById(id);
      if (keyStateDeactivatedView == null) {
        break missingId;
      }

      id = R.id.keyStatusView;
      RelativeLayout keyStatusView = rootView.findViewById(id);
      if (keyStatusView == null) {
        break missingId;
      }

      id = R.id.roomNumberDeactivatedTxt;
      TextView roomNumberDeactivatedTxt = rootView.findViewById(id);
      if (roomNumberDeactivatedTxt == null) {
        break missingId;
      }

      id = R.id.roomNumberTxt;
      TextView roomNumberTxt = rootView.findViewById(id);
      if (roomNumberTxt == null) {
        break missingId;
      }

      id = R.id.staffKeyCardLayout;
      RelativeLayout staffKeyCardLayout = rootView.findViewById(id);
      if (staffKeyCardLayout == null) {
        break missingId;
      }

      id = R.id.statusViewBtn;
      // Both statusViewBtn and statusViewTxt must be TextStatusView instances; a view of another
      // class under either ID causes ClassCastException at its assignment.
      TextStatusView statusViewBtn = rootView.findViewById(id);
      if (statusViewBtn == null) {
        break missingId;
      }

      id = R.id.statusViewTxt;
      TextStatusView statusViewTxt = rootView.findViewById(id);
      if (statusViewTxt == null) {
        break missingId;
      }

      // rootView is passed unchanged, so after inflate the binding's root is the parent container
      // itself.
      return new ReservationStateViewBinding(rootView, batteryBackground, batteryView,
          binding_keyCardDeactivated, keyCardImg, keyInfoDeactivated, keyStateAvailableView,
          keyStateDeactivatedView, keyStatusView, roomNumberDeactivatedTxt, roomNumberTxt,
          staffKeyCardLayout, statusViewBtn, statusViewTxt);
    }
    // id still holds the failing lookup. For example, if only keyCardImg is absent, the first
    // three lookups pass, id becomes R.id.keyCardImg, and that resource name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
