/*
 * Holds the views of the onboarding_registration screen: a RelativeLayout root with three nested
 * RelativeLayouts, four images and two text views. inflate turns the layout into a view tree and
 * delegates to bind. bind checks each child in a fixed order, builds the holder only when all nine
 * are found, and otherwise throws an exception naming the first id it could not find. Callers then
 * reach the views through the public final fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * The field set differs from the other onboarding holders, so code that handles several onboarding
 * pages cannot rely on these shared names existing everywhere.
 */
public final class OnboardingRegistrationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout animationLayout;

  @NonNull
  public final ImageView centralCircleImg;

  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final ImageView mailIcon;

  @NonNull
  public final TextView onboardingSubInfoTxt;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final RelativeLayout phoneMailTickLayout;

  @NonNull
  public final TextView registrationText;

  @NonNull
  public final ImageView tickIcon;

  /**
   * Stores the nine checked children; the root is kept privately and only reachable through
   * getRoot.
   */
  private OnboardingRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout animationLayout, @NonNull ImageView centralCircleImg,
      @NonNull RelativeLayout frameLayout, @NonNull ImageView mailIcon,
      @NonNull TextView onboardingSubInfoTxt, @NonNull ImageView phoneIcon,
      @NonNull RelativeLayout phoneMailTickLayout, @NonNull TextView registrationText,
      @NonNull ImageView tickIcon) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.centralCircleImg = centralCircleImg;
    this.frameLayout = frameLayout;
    this.mailIcon = mailIcon;
    this.onboardingSubInfoTxt = onboardingSubInfoTxt;
    this.phoneIcon = phoneIcon;
    this.phoneMailTickLayout = phoneMailTickLayout;
    this.registrationText = registrationText;
    this.tickIcon = tickIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the inflated root that bind was given.
    return rootView;
  }

  @NonNull
  public static OnboardingRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; it only influences the layout params of the
    // new root.
    View root = inflater.inflate(R.layout.onboarding_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingRegistrationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The field is animationLayout but the id is animation_layout, so renaming the id in the
      // layout means changing this lookup, not the field.
      id = R.id.animation_layout;
      RelativeLayout animationLayout = rootView.findViewById(id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.centralCircleImg;
      ImageView centralCircleImg = rootView.findViewById(id);
      if (centralCircleImg == null) {
        break missingId;
      }

      // Despite its name, this view is looked up and stored as a RelativeLayout, so the layout
      // must declare that type or the assignment fails at run time.
      id = R.id.frameLayout;
      RelativeLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.mailIcon;
      ImageView mailIcon = rootView.findViewById(id);
      if (mailIcon == null) {
        break missingId;
      }

      id = R.id.onboardingSubInfoTxt;
      TextView onboardingSubInfoTxt = rootView.findViewById(id);
      if (onboardingSubInfoTxt == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      // Parent layout of the phone, mail and tick icons; it is checked after those icons because
      // lookups run in field order, not tree order.
      id = R.id.phoneMailTickLayout;
      RelativeLayout phoneMailTickLayout = rootView.findViewById(id);
      if (phoneMailTickLayout == null) {
        break missingId;
      }

      id = R.id.registrationText;
      TextView registrationText = rootView.findViewById(id);
      if (registrationText == null) {
        break missingId;
      }

      id = R.id.tickIcon;
      ImageView tickIcon = rootView.findViewById(id);
      if (tickIcon == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, otherwise the cast throws ClassCastException
      // even after every child has been found.
      return new OnboardingRegistrationBinding((RelativeLayout) rootView, animationLayout,
          centralCircleImg, frameLayout, mailIcon, onboardingSubInfoTxt, phoneIcon,
          phoneMailTickLayout, registrationText, tickIcon);
    }
    // Only the first missing id is resolved and reported; for example, a layout lacking both
    // mailIcon and tickIcon reports mailIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
