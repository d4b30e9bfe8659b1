/*
 * Holds the views of the onboarding_welcome screen: a RelativeLayout root with an animation
 * container, a FrameLayout, a grouping layout, three images and two text views. inflate creates
 * the tree and passes the root to bind, which looks up every child by id and throws a
 * NullPointerException naming the first one that is absent. The resulting object is immutable and
 * just lets callers reach the views directly.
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

/**
 * Unlike the registration holder, frameLayout here is a real FrameLayout, so the same name maps to
 * different view types on different pages.
 */
public final class OnboardingWelcomeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout animationLayout;

  @NonNull
  public final ImageView cardIconImg;

  @NonNull
  public final ImageView centralCircleImg;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView onboardingHeaderTxt;

  @NonNull
  public final TextView onboardingSubInfoTxt;

  @NonNull
  public final RelativeLayout phoneCardWifiLayout;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * Called only from bind once all eight lookups have succeeded.
   */
  private OnboardingWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout animationLayout, @NonNull ImageView cardIconImg,
      @NonNull ImageView centralCircleImg, @NonNull FrameLayout frameLayout,
      @NonNull TextView onboardingHeaderTxt, @NonNull TextView onboardingSubInfoTxt,
      @NonNull RelativeLayout phoneCardWifiLayout, @NonNull ImageView phoneIcon) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.cardIconImg = cardIconImg;
    this.centralCircleImg = centralCircleImg;
    this.frameLayout = frameLayout;
    this.onboardingHeaderTxt = onboardingHeaderTxt;
    this.onboardingSubInfoTxt = onboardingSubInfoTxt;
    this.phoneCardWifiLayout = phoneCardWifiLayout;
    this.phoneIcon = phoneIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the inflated root, which is never the parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static OnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means that a null parent is accepted when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.onboarding_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingWelcomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Uses the snake_case id animation_layout even though the field is camelCase.
      id = R.id.animation_layout;
      RelativeLayout animationLayout = rootView.findViewById(id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.cardIconImg;
      ImageView cardIconImg = rootView.findViewById(id);
      if (cardIconImg == null) {
        break missingId;
      }

      id = R.id.centralCircleImg;
      ImageView centralCircleImg = rootView.findViewById(id);
      if (centralCircleImg == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      // The lookup is typed as FrameLayout; if the layout declares a different class under this
      // id, the assignment fails at run time instead of taking the null branch.
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.onboardingHeaderTxt;
      TextView onboardingHeaderTxt = rootView.findViewById(id);
      if (onboardingHeaderTxt == null) {
        break missingId;
      }

      id = R.id.onboardingSubInfoTxt;
      TextView onboardingSubInfoTxt = rootView.findViewById(id);
      if (onboardingSubInfoTxt == null) {
        break missingId;
      }

      // The grouping layout is checked after its own phoneIcon sibling field order, because
      // lookups run in field order rather than view-tree order.
      id = R.id.phoneCardWifiLayout;
      RelativeLayout phoneCardWifiLayout = rootView.findViewById(id);
      if (phoneCardWifiLayout == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; the child checks above do not verify the
      // root's type.
      return new OnboardingWelcomeBinding((RelativeLayout) rootView, animationLayout, cardIconImg,
          centralCircleImg, frameLayout, onboardingHeaderTxt, onboardingSubInfoTxt,
          phoneCardWifiLayout, phoneIcon);
    }
    // id still holds the failed lookup, so the message gives the full resource name of that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
