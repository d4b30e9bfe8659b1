/*
 * Exposes the card image, message text, sub text and CustomButton update button of the
 * outdated-application layout as final fields. inflate inflates the layout and defers to bind,
 * which requires all four children and a LinearLayout root before constructing the binding.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class ApplicationOutdatedFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView messageDialogTxt;

  @NonNull
  public final TextView subText;

  @NonNull
  public final CustomButton updateBtn;

  private ApplicationOutdatedFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardImage, @NonNull TextView messageDialogTxt, @NonNull TextView subText,
      @NonNull CustomButton updateBtn) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.messageDialogTxt = messageDialogTxt;
    this.subText = subText;
    this.updateBtn = updateBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationOutdatedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The root is attached through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.application_outdated_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationOutdatedFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.messageDialogTxt;
      TextView messageDialogTxt = rootView.findViewById(id);
      if (messageDialogTxt == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      // findViewById is generic, so the result is typed as CustomButton here. A view with this ID
      // of another type throws ClassCastException rather than reaching the null check.
      CustomButton updateBtn = rootView.findViewById(id);
      if (updateBtn == null) {
        break missingId;
      }

      return new ApplicationOutdatedFragmentBinding((LinearLayout) rootView, cardImage,
          messageDialogTxt, subText, updateBtn);
    }
    // Reached only through a break, when id is the ID of the first child not found.
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
