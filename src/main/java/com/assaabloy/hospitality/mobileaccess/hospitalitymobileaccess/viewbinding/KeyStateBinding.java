/*
 * Binds the key state container, which holds six key card subviews, each bound by its own nested
 * binding class. inflate adds the key_state_view layout directly into the given parent and then
 * binds from that parent, so the parent itself becomes the root that is searched. bind looks up
 * each container by id in order and calls the nested bind as soon as that container is found. It
 * stops at the first missing container with a NullPointerException naming its id.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.Objects;

public final class KeyStateBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final KeyCardBinding keyCard;

  @NonNull
  public final CheckedInOtherDeviceBinding keyCardCheckedInOtherDevice;

  @NonNull
  public final KeyCardDeactivatedBinding keyCardDeactivated;

  @NonNull
  public final KeyUnavailableBinding keyCardKeyUnavailable;

  @NonNull
  public final WaitingForKeyBinding keyCardWaitingForKey;

  @NonNull
  public final AccessListBinding staffKeyCardLayout;

  private KeyStateBinding(@NonNull View rootView, @NonNull KeyCardBinding keyCard,
      @NonNull CheckedInOtherDeviceBinding keyCardCheckedInOtherDevice,
      @NonNull KeyCardDeactivatedBinding keyCardDeactivated,
      @NonNull KeyUnavailableBinding keyCardKeyUnavailable,
      @NonNull WaitingForKeyBinding keyCardWaitingForKey,
      @NonNull AccessListBinding staffKeyCardLayout) {
    this.rootView = rootView;
    this.keyCard = keyCard;
    this.keyCardCheckedInOtherDevice = keyCardCheckedInOtherDevice;
    this.keyCardDeactivated = keyCardDeactivated;
    this.keyCardKeyUnavailable = keyCardKeyUnavailable;
    this.keyCardWaitingForKey = keyCardWaitingForKey;
    this.staffKeyCardLayout = staffKeyCardLayout;
  }

  @NonNull
  public static KeyStateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails with a NullPointerException whose message is "parent" before anything is inflated.
    // inflate(resource, root) with a non-null root attaches the inflated views to that root, which
    // is why the parent is bound rather than a returned view.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.key_state_view, parent);
    return bind(parent);
  }

  @NonNull
  public static KeyStateBinding bind(@NonNull View rootView) {
    // Keeps the id of each required view so that a missing one can be named.
    int id;
    missingId: {
      id = R.id.keyCard;
      // Each container is looked up as a plain View because only its nested binding reads its
      // children. An exception thrown inside a nested bind, such as a missing roomNumberTxt in
      // KeyCardBinding, propagates unchanged and skips the remaining containers.
      View keyCard = rootView.findViewById(id);
      if (keyCard == null) {
        break missingId;
      }
      KeyCardBinding keyCardBinding = KeyCardBinding.bind(keyCard);

      id = R.id.keyCardCheckedInOtherDevice;
      View keyCardCheckedInOtherDevice = rootView.findViewById(id);
      if (keyCardCheckedInOtherDevice == null) {
        break missingId;
      }
      CheckedInOtherDeviceBinding keyCardCheckedInOtherDeviceBinding =
          CheckedInOtherDeviceBinding.bind(keyCardCheckedInOtherDevice);

      id = R.id.keyCardDeactivated;
      View keyCardDeactivated = rootView.findViewById(id);
      if (keyCardDeactivated == null) {
        break missingId;
      }
      KeyCardDeactivatedBinding keyCardDeactivatedBinding =
          KeyCardDeactivatedBinding.bind(keyCardDeactivated);

      id = R.id.keyCardKeyUnavailable;
      View keyCardKeyUnavailable = rootView.findViewById(id);
      if (keyCardKeyUnavailable == null) {
        break missingId;
      }
      KeyUnavailableBinding keyCardKeyUnavailableBinding =
          KeyUnavailableBinding.bind(keyCardKeyUnavailable);

      id = R.id.keyCardWaitingForKey;
      View keyCardWaitingForKey = rootView.findViewById(id);
      if (keyCardWaitingForKey == null) {
        break missingId;
      }
      WaitingForKeyBinding keyCardWaitingForKeyBinding =
          WaitingForKeyBinding.bind(keyCardWaitingForKey);

      id = R.id.staffKeyCardLayout;
      View staffKeyCardLayout = rootView.findViewById(id);
      if (staffKeyCardLayout == null) {
        break missingId;
      }
      AccessListBinding staffKeyCardLayoutBinding =
          AccessListBinding.bind(staffKeyCardLayout);

      // rootView is stored without a cast, so any View type works as the root here, unlike the
      // bindings that cast their root to a specific layout class.
      return new KeyStateBinding(rootView, keyCardBinding, keyCardCheckedInOtherDeviceBinding,
          keyCardDeactivatedBinding, keyCardKeyUnavailableBinding, keyCardWaitingForKeyBinding,
          staffKeyCardLayoutBinding);
    }
    // Only container ids reach this line. For example, with keyCardDeactivated absent, id is
    // R.id.keyCardDeactivated, and the unavailable, waiting and staff containers are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
