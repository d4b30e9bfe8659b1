/*
 * Typed access to the check-in onboarding layout: header and sub-info texts, a frame layout, an
 * animation container, and a group of phone, card and wifi images around a central circle image.
 * inflate creates onboarding_checkin and passes the root to bind, which finds all nine views in a
 * fixed order and throws NullPointerException naming the first ID it cannot find. getRoot returns
 * the RelativeLayout root.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class OnboardingCheckinBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the ID animation_layout; the field name is camel case, but the ID keeps its
   * underscore.
   */
  @NonNull
  public final RelativeLayout animationLayout;

  @NonNull
  public final ImageView cardIconImg;

  @NonNull
  public final ImageView centralCircleImg;

  @NonNull
  public final TextView checkInHeaderTxt;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView onboardingSubInfoTxt;

  /**
   * Found by its own ID; the image views inside it are looked up from the root, not from this
   * container.
   */
  @NonNull
  public final RelativeLayout phoneCardWifiLayout;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final ImageView wifiImg;

  private OnboardingCheckinBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout animationLayout, @NonNull ImageView cardIconImg,
      @NonNull ImageView centralCircleImg, @NonNull TextView checkInHeaderTxt,
      @NonNull FrameLayout frameLayout, @NonNull TextView onboardingSubInfoTxt,
      @NonNull RelativeLayout phoneCardWifiLayout, @NonNull ImageView phoneIcon,
      @NonNull ImageView wifiImg) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.cardIconImg = cardIconImg;
    this.centralCircleImg = centralCircleImg;
    this.checkInHeaderTxt = checkInHeaderTxt;
    this.frameLayout = frameLayout;
    this.onboardingSubInfoTxt = onboardingSubInfoTxt;
    this.phoneCardWifiLayout = phoneCardWifiLayout;
    this.phoneIcon = phoneIcon;
    this.wifiImg = wifiImg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the root's layout parameters suited to parent
    // while bind still receives the inflated view; attachToParent true then adds it and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.onboarding_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingCheckinBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so on leaving the block it holds the ID that failed;
    // for example, if wifiImg is absent, eight lookups succeed and the error names wifiImg.
    int id;
    missingId: {
      id = R.id.animation_layout;
      // Each lookup searches the whole tree under rootView, and findViewById returns the first
      // view with a matching ID, so a nested view with the same ID counts.
      RelativeLayout animationLayout = rootView.findViewById(R.id.animation_layout);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.cardIconImg;
      ImageView cardIconImg = rootView.findViewById(R.id.cardIconImg);
      if (cardIconImg == null) {
        break missingId;
      }

      id = R.id.centralCircleImg;
      ImageView centralCircleImg = rootView.findViewById(R.id.centralCircleImg);
      if (centralCircleImg == null) {
        break missingId;
      }

      id = R.id.checkInHeaderTxt;
      TextView checkInHeaderTxt = rootView.findViewById(R.id.checkInHeaderTxt);
      if (checkInHeaderTxt == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(R.id.frameLayout);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.onboardingSubInfoTxt;
      TextView onboardingSubInfoTxt = rootView.findViewById(R.id.onboardingSubInfoTxt);
      if (onboardingSubInfoTxt == null) {
        break missingId;
      }

      id = R.id.phoneCardWifiLayout;
      RelativeLayout phoneCardWifiLayout = rootView.findViewById(R.id.phoneCardWifiLayout);
      if (phoneCardWifiLayout == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = rootView.findViewById(R.id.phoneIcon);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.wifiImg;
      ImageView wifiImg = rootView.findViewById(R.id.wifiImg);
      if (wifiImg == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root throws ClassCastException after
      // all nine lookups pass.
      return new OnboardingCheckinBinding((RelativeLayout) rootView, animationLayout, cardIconImg,
          centralCircleImg, checkInHeaderTxt, frameLayout, onboardingSubInfoTxt, phoneCardWifiLayout,
          phoneIcon, wifiImg);
    }
    // getResourceName gives the full name, such as package:id/wifiImg, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
