/*
 * Binds the key card layout: a RelativeLayout root whose required child views are looked up by id
 * one after another. The block under key_additional_info is handed to CommonInfoBinding, so its
 * own two TextViews are checked as part of this bind. The first missing id ends the search with a
 * NullPointerException carrying that id's resource name, and a failure inside the nested bind
 * surfaces the nested id instead. Several views are published under two field names that share one
 * object.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class KeyCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commonRoomText;
  public final TextView additionalAccess;

  /**
   * Nested binding over the key_additional_info subtree; commonAccess below holds the same binding
   * object.
   */
  @NonNull
  public final CommonInfoBinding additionalInfo;
  public final CommonInfoBinding commonAccess;

  @NonNull
  public final RelativeLayout keyCardInfoLayout;
  public final RelativeLayout cardLayout;

  @NonNull
  public final FrameLayout keyCardLayout;
  public final FrameLayout cardView;

  @NonNull
  public final TextView lockBattery;

  @NonNull
  public final ImageView lockBatteryImg;
  public final ImageView batteryImage;

  @NonNull
  public final RelativeLayout lockBatteryLayout;

  @NonNull
  public final TextView roomNumberLabel;

  @NonNull
  public final TextView roomNumberText;
  public final TextView roomNumber;

  @NonNull
  public final ImageView sealLogo;

  @NonNull
  public final TextView unlockInstruction;

  private KeyCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView commonRoomText,
      @NonNull CommonInfoBinding additionalInfo, @NonNull RelativeLayout keyCardInfoLayout,
      @NonNull FrameLayout keyCardLayout, @NonNull TextView lockBattery,
      @NonNull ImageView lockBatteryImg, @NonNull RelativeLayout lockBatteryLayout,
      @NonNull TextView roomNumberLabel, @NonNull TextView roomNumberText,
      @NonNull ImageView sealLogo, @NonNull TextView unlockInstruction) {
    this.rootView = rootView;
    this.commonRoomText = commonRoomText;
    // Each alias assignment copies the same reference, so additionalAccess, cardLayout, cardView,
    // batteryImage and roomNumber each return the same view as the field assigned just before
    // them.
    this.additionalAccess = commonRoomText;
    this.additionalInfo = additionalInfo;
    this.commonAccess = additionalInfo;
    this.keyCardInfoLayout = keyCardInfoLayout;
    this.cardLayout = keyCardInfoLayout;
    this.keyCardLayout = keyCardLayout;
    this.cardView = keyCardLayout;
    this.lockBattery = lockBattery;
    this.lockBatteryImg = lockBatteryImg;
    this.batteryImage = lockBatteryImg;
    this.lockBatteryLayout = lockBatteryLayout;
    this.roomNumberLabel = roomNumberLabel;
    this.roomNumberText = roomNumberText;
    this.roomNumber = roomNumberText;
    this.sealLogo = sealLogo;
    this.unlockInstruction = unlockInstruction;
  }

  @NonNull
  public static KeyCardBinding bind(@NonNull View rootView) {
    // Keeps the id of each required view so that a missing one can be named.
    int id;
    missingId: {
      id = R.id.commonRoomTxt;
      TextView commonRoomText = rootView.findViewById(id);
      if (commonRoomText == null) {
        break missingId;
      }

      id = R.id.key_additional_info;
      // Looked up as a plain View because it is passed on whole to CommonInfoBinding.bind rather
      // than used directly.
      View key_additional_infoView = rootView.findViewById(id);
      if (key_additional_infoView == null) {
        break missingId;
      }
      // CommonInfoBinding.bind casts this view to ScrollView and searches only inside it, so
      // commonAccess and commonRooms must sit under key_additional_info. If one of them is
      // missing, that bind's own exception propagates and none of the later lookups here run.
      CommonInfoBinding additionalInfo = CommonInfoBinding.bind(key_additional_infoView);

      id = R.id.keyCardInfoLayout;
      RelativeLayout keyCardInfoLayout = rootView.findViewById(id);
      if (keyCardInfoLayout == null) {
        break missingId;
      }

      id = R.id.keyCardLayout;
      FrameLayout keyCardLayout = rootView.findViewById(id);
      if (keyCardLayout == null) {
        break missingId;
      }

      id = R.id.lock_battery;
      TextView lockBattery = rootView.findViewById(id);
      if (lockBattery == null) {
        break missingId;
      }

      id = R.id.lockBatteryImg;
      ImageView lockBatteryImg = rootView.findViewById(id);
      if (lockBatteryImg == null) {
        break missingId;
      }

      id = R.id.lockBatteryLayout;
      RelativeLayout lockBatteryLayout = rootView.findViewById(id);
      if (lockBatteryLayout == null) {
        break missingId;
      }

      id = R.id.room_number_label;
      TextView roomNumberLabel = rootView.findViewById(id);
      if (roomNumberLabel == null) {
        break missingId;
      }

      id = R.id.roomNumberTxt;
      TextView roomNumberText = rootView.findViewById(id);
      if (roomNumberText == null) {
        break missingId;
      }

      id = R.id.seos_logo;
      ImageView sealLogo = rootView.findViewById(id);
      if (sealLogo == null) {
        break missingId;
      }

      id = R.id.unlock_instruction;
      TextView unlockInstruction = rootView.findViewById(id);
      if (unlockInstruction == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException, and the cast
      // runs only after every lookup has already succeeded.
      return new KeyCardBinding((RelativeLayout) rootView, commonRoomText, additionalInfo,
          keyCardInfoLayout, keyCardLayout, lockBattery, lockBatteryImg, lockBatteryLayout,
          roomNumberLabel, roomNumberText, sealLogo, unlockInstruction);
    }
    // id holds the last id assigned before the break. For example, a missing lockBatteryImg leaves
    // R.id.lockBatteryImg here. The nested CommonInfoBinding ids never reach this line, because
    // that bind throws on its own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
