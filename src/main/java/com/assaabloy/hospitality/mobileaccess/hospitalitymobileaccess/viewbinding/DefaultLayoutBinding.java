/*
 * Gives typed access to the default_layout views: a RelativeLayout root, a header container, a
 * lock status button, header and message texts, a status image, a spinner image and a button row
 * layout. inflate creates the layout and forwards the root to bind. bind finds the seven children
 * by ID in declaration order and constructs the binding only when all exist. Otherwise it throws
 * with the resource name of the first missing one.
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

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/** @noinspection ALL*/
public final class DefaultLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Despite its name this is a RelativeLayout container, found under the ID header_image.
   */
  @NonNull
  public final RelativeLayout headerImage;

  @NonNull
  public final CustomButton lockStatusBtn;

  @NonNull
  public final TextView lockStatusHeaderTxt;

  @NonNull
  public final ImageView lockStatusImg;

  @NonNull
  public final TextView lockStatusMsgTxt;

  @NonNull
  public final ImageView lockStatusSpinnerImg;

  @NonNull
  public final LinearLayout statusBtnLayout;

  private DefaultLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerImage, @NonNull CustomButton lockStatusBtn,
      @NonNull TextView lockStatusHeaderTxt, @NonNull ImageView lockStatusImg,
      @NonNull TextView lockStatusMsgTxt, @NonNull ImageView lockStatusSpinnerImg,
      @NonNull LinearLayout statusBtnLayout) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.lockStatusBtn = lockStatusBtn;
    this.lockStatusHeaderTxt = lockStatusHeaderTxt;
    this.lockStatusImg = lockStatusImg;
    this.lockStatusMsgTxt = lockStatusMsgTxt;
    this.lockStatusSpinnerImg = lockStatusSpinnerImg;
    this.statusBtnLayout = statusBtnLayout;
  }

  /**
   * The child fields are references into this same tree, so changes made through them show in the
   * returned view.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater receives parent only for layout params and always false for attaching. Attaching
   * is done by addView when requested, which requires parent to be non-null.
   */
  @NonNull
  public static DefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup; id is reassigned before each search so that a break leaves it holding the ID
      // that returned null, for the message built after the block.
      id = R.id.header_image;
      RelativeLayout headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.lockStatusBtn;
      CustomButton lockStatusBtn = rootView.findViewById(id);
      if (lockStatusBtn == null) {
        break missingId;
      }

      id = R.id.lockStatusHeaderTxt;
      TextView lockStatusHeaderTxt = rootView.findViewById(id);
      if (lockStatusHeaderTxt == null) {
        break missingId;
      }

      id = R.id.lockStatusImg;
      ImageView lockStatusImg = rootView.findViewById(id);
      if (lockStatusImg == null) {
        break missingId;
      }

      id = R.id.lockStatusMsgTxt;
      TextView lockStatusMsgTxt = rootView.findViewById(id);
      if (lockStatusMsgTxt == null) {
        break missingId;
      }

      id = R.id.lockStatusSpinnerImg;
      ImageView lockStatusSpinnerImg = rootView.findViewById(id);
      if (lockStatusSpinnerImg == null) {
        break missingId;
      }

      id = R.id.statusBtnLayout;
      LinearLayout statusBtnLayout = rootView.findViewById(id);
      if (statusBtnLayout == null) {
        break missingId;
      }

      return new DefaultLayoutBinding((RelativeLayout) rootView, headerImage, lockStatusBtn,
          lockStatusHeaderTxt, lockStatusImg, lockStatusMsgTxt, lockStatusSpinnerImg,
          statusBtnLayout);
    }
    // For a missing lockStatusImg, getResourceName gives a name of the form
    // package:id/lockStatusImg, which is appended to the fixed message text; the exception type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
