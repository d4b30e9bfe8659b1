/*
 * Holds the views of the onboarding_mobile_access screen: a RelativeLayout root plus two text
 * views and three images, all of them required. inflate creates the tree from the layout and
 * passes its root to bind. bind resolves the five children in order, and any one missing ends the
 * attempt with a NullPointerException that names that id. The fields are final and public, so
 * callers read the views directly.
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
 * Every exposed view is non-null by construction, because bind refuses to build an instance while
 * any lookup has failed.
 */
public final class OnboardingMobileAccessBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView centralCircleImg;

  @NonNull
  public final TextView mobileAccessHeader;

  @NonNull
  public final TextView onboardingSubInfoTxt;

  @NonNull
  public final ImageView readerStandbyImg;

  @NonNull
  public final ImageView tiltPhoneImg;

  /**
   * Only bind calls this constructor, after it has checked each argument.
   */
  private OnboardingMobileAccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView centralCircleImg, @NonNull TextView mobileAccessHeader,
      @NonNull TextView onboardingSubInfoTxt, @NonNull ImageView readerStandbyImg,
      @NonNull ImageView tiltPhoneImg) {
    this.rootView = rootView;
    this.centralCircleImg = centralCircleImg;
    this.mobileAccessHeader = mobileAccessHeader;
    this.onboardingSubInfoTxt = onboardingSubInfoTxt;
    this.readerStandbyImg = readerStandbyImg;
    this.tiltPhoneImg = tiltPhoneImg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Gives the caller the root to set as content or to add to a container.
    return rootView;
  }

  @NonNull
  public static OnboardingMobileAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens only through the explicit addView, so
    // the returned binding's root is always the inflated layout and never the parent.
    View root = inflater.inflate(R.layout.onboarding_mobile_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingMobileAccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookup order decides which id is reported: if both readerStandbyImg and tiltPhoneImg are
    // absent, only readerStandbyImg is named.
    missingId: {
      id = R.id.centralCircleImg;
      ImageView centralCircleImg = rootView.findViewById(id);
      if (centralCircleImg == null) {
        break missingId;
      }

      id = R.id.mobileAccessHeader;
      TextView mobileAccessHeader = rootView.findViewById(id);
      if (mobileAccessHeader == null) {
        break missingId;
      }

      id = R.id.onboardingSubInfoTxt;
      TextView onboardingSubInfoTxt = rootView.findViewById(id);
      if (onboardingSubInfoTxt == null) {
        break missingId;
      }

      id = R.id.readerStandbyImg;
      ImageView readerStandbyImg = rootView.findViewById(id);
      if (readerStandbyImg == null) {
        break missingId;
      }

      id = R.id.tiltPhoneImg;
      ImageView tiltPhoneImg = rootView.findViewById(id);
      if (tiltPhoneImg == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; the cast fails for any other root type.
      return new OnboardingMobileAccessBinding((RelativeLayout) rootView, centralCircleImg,
          mobileAccessHeader, onboardingSubInfoTxt, readerStandbyImg, tiltPhoneImg);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
