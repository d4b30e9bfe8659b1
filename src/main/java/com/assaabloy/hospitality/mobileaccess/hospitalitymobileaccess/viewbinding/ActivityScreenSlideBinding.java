/*
 * Binds the slide layout: a ViewPager, a dots container, skip and done texts and three arrow
 * images, all found below a RelativeLayout root. inflate builds the layout and defers to bind,
 * which checks the seven children in field order and stops at the first absent one. A layout
 * lacking several views therefore reports only the earliest. The resulting fields are final and
 * non-null, so callers can use them without null checks.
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
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class ActivityScreenSlideBinding {
  /**
   * Root returned by getRoot. bind casts the view it is given to RelativeLayout, so a root of
   * another type throws ClassCastException after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrowImg;

  @NonNull
  public final ImageView backwardArrowImg;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final TextView onboardingDoneTxt;

  @NonNull
  public final ImageView onboardingForwardArrowImg;

  @NonNull
  public final TextView onboardingSkipTxt;

  @NonNull
  public final ViewPager viewPager;

  private ActivityScreenSlideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backArrowImg, @NonNull ImageView backwardArrowImg,
      @NonNull LinearLayout dotsLayout, @NonNull TextView onboardingDoneTxt,
      @NonNull ImageView onboardingForwardArrowImg, @NonNull TextView onboardingSkipTxt,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backArrowImg = backArrowImg;
    this.backwardArrowImg = backwardArrowImg;
    this.dotsLayout = dotsLayout;
    this.onboardingDoneTxt = onboardingDoneTxt;
    this.onboardingForwardArrowImg = onboardingForwardArrowImg;
    this.onboardingSkipTxt = onboardingSkipTxt;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a root with no parent: it gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root itself rather than the parent, which
    // is what bind needs. attachToParent true requires a non-null parent, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_screen_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenSlideBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id set, and
    // only a full pass reaches the return. For example, if dotsLayout is absent, both arrow images
    // are found, id is R.id.dotsLayout at the break, and later views are never looked up.
    missingId: {
      id = R.id.backArrowImg;
      ImageView backArrowImg = rootView.findViewById(id);
      if (backArrowImg == null) {
        break missingId;
      }

      id = R.id.backwardArrowImg;
      ImageView backwardArrowImg = rootView.findViewById(id);
      if (backwardArrowImg == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      LinearLayout dotsLayout = rootView.findViewById(id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.onboardingDoneTxt;
      TextView onboardingDoneTxt = rootView.findViewById(id);
      if (onboardingDoneTxt == null) {
        break missingId;
      }

      id = R.id.onboardingForwardArrowImg;
      ImageView onboardingForwardArrowImg = rootView.findViewById(id);
      if (onboardingForwardArrowImg == null) {
        break missingId;
      }

      id = R.id.onboardingSkipTxt;
      TextView onboardingSkipTxt = rootView.findViewById(id);
      if (onboardingSkipTxt == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityScreenSlideBinding((RelativeLayout) rootView, backArrowImg,
          backwardArrowImg, dotsLayout, onboardingDoneTxt, onboardingForwardArrowImg,
          onboardingSkipTxt, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
