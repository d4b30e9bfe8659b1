/*
 * Binds a layout with an image, an info text and an OK button under a LinearLayout root. inflate
 * creates the tree and delegates to bind, which checks the three IDs in order and throws a
 * NullPointerException naming the first missing one.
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

public final class SecurityDialogFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView securityInfoTxt;

  @NonNull
  public final CustomButton securityOkBtn;

  private SecurityDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardImage, @NonNull TextView securityInfoTxt,
      @NonNull CustomButton securityOkBtn) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.securityInfoTxt = securityInfoTxt;
    this.securityOkBtn = securityOkBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the view is added via parent.addView, so a null parent then fails.
    // With false, parent may be null and only affects layout parameters.
    View root = inflater.inflate(R.layout.security_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.securityInfoTxt;
      TextView securityInfoTxt = rootView.findViewById(id);
      if (securityInfoTxt == null) {
        break missingId;
      }

      id = R.id.securityOkBtn;
      CustomButton securityOkBtn = rootView.findViewById(id);
      if (securityOkBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the rootView field type, so a root of another
      // class throws ClassCastException.
      return new SecurityDialogFragmentBinding((LinearLayout) rootView, cardImage, securityInfoTxt,
          securityOkBtn);
    }
    // id carries the ID whose lookup broke the block. If only securityOkBtn is missing, the first
    // two lookups pass and the message names R.id.securityOkBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
