/*
 * Holds the views of the onboarding_enjoy_stay screen, whose root is a RelativeLayout, and exposes
 * its eight required child views as final fields so callers can use them without repeated lookups.
 * inflate builds the view tree, optionally adds it to a parent, then hands the root to bind. bind
 * finds each child by id in a fixed order and builds an instance only when every one of them is
 * present. After construction an instance just holds references and does no further work.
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
 * Immutable holder: every field is set once in the private constructor, so an instance can only
 * come from bind or inflate.
 */
public final class OnboardingEnjoyStayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout animationLayout;

  @NonNull
  public final RelativeLayout circleBackgroundLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView headerTxt;

  @NonNull
  public final RelativeLayout lockAndHandleLayout;

  @NonNull
  public final ImageView lockCircleImg;

  @NonNull
  public final ImageView lockHandleImg;

  @NonNull
  public final TextView onboardingSubInfoTxt;

  /**
   * Receives views that bind has already checked are non-null, and assigns them without further
   * checks.
   */
  private OnboardingEnjoyStayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout animationLayout, @NonNull RelativeLayout circleBackgroundLayout,
      @NonNull RelativeLayout headerLayout, @NonNull TextView headerTxt,
      @NonNull RelativeLayout lockAndHandleLayout, @NonNull ImageView lockCircleImg,
      @NonNull ImageView lockHandleImg, @NonNull TextView onboardingSubInfoTxt) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.circleBackgroundLayout = circleBackgroundLayout;
    this.headerLayout = headerLayout;
    this.headerTxt = headerTxt;
    this.lockAndHandleLayout = lockAndHandleLayout;
    this.lockCircleImg = lockCircleImg;
    this.lockHandleImg = lockHandleImg;
    this.onboardingSubInfoTxt = onboardingSubInfoTxt;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind, which is the inflated layout root.
    return rootView;
  }

  @NonNull
  public static OnboardingEnjoyStayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater, so parent only supplies layout params here; the addView
    // below does the attaching when asked, and when attachToParent is false the caller must add
    // getRoot() itself.
    View root = inflater.inflate(R.layout.onboarding_enjoy_stay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingEnjoyStayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup either yields a view or breaks out of this labeled block, which skips the
    // return; reaching the code after the block therefore always means id names the first missing
    // view.
    missingId: {
      id = R.id.animationLayout;
      RelativeLayout animationLayout = rootView.findViewById(id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.circleBackgroundLayout;
      RelativeLayout circleBackgroundLayout = rootView.findViewById(id);
      if (circleBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTxt;
      TextView headerTxt = rootView.findViewById(id);
      if (headerTxt == null) {
        break missingId;
      }

      id = R.id.lockAndHandleLayout;
      RelativeLayout lockAndHandleLayout = rootView.findViewById(id);
      if (lockAndHandleLayout == null) {
        break missingId;
      }

      id = R.id.lockCircleImg;
      ImageView lockCircleImg = rootView.findViewById(id);
      if (lockCircleImg == null) {
        break missingId;
      }

      id = R.id.lockHandleImg;
      ImageView lockHandleImg = rootView.findViewById(id);
      if (lockHandleImg == null) {
        break missingId;
      }

      id = R.id.onboardingSubInfoTxt;
      TextView onboardingSubInfoTxt = rootView.findViewById(id);
      if (onboardingSubInfoTxt == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all the children exist.
      return new OnboardingEnjoyStayBinding((RelativeLayout) rootView, animationLayout,
          circleBackgroundLayout, headerLayout, headerTxt, lockAndHandleLayout, lockCircleImg,
          lockHandleImg, onboardingSubInfoTxt);
    }
    // getResourceName turns the integer id into the package:type/entry form, so the message names
    // the view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing view, so only that one is reported even if later ones are
    // absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
