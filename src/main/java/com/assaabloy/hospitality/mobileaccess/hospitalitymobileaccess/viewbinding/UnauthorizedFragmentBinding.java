/*
 * Exposes the card image, the message and sub texts and the CustomButton re-register button of the
 * unauthorized layout. inflate inflates the layout against an optional parent and defers to bind.
 * bind fetches the four children by ID, rejects the first absent one with a NullPointerException
 * naming it, and wraps the LinearLayout root with them.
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

public final class UnauthorizedFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView messageDialogTxt;

  @NonNull
  public final TextView subText;

  @NonNull
  public final CustomButton unauthorizedReRegisterBtn;

  private UnauthorizedFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage,
      @NonNull TextView messageDialogTxt, @NonNull TextView subText,
      @NonNull CustomButton unauthorizedReRegisterBtn) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.messageDialogTxt = messageDialogTxt;
    this.subText = subText;
    this.unauthorizedReRegisterBtn = unauthorizedReRegisterBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnauthorizedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is done by addView below, so
    // that bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.unauthorized_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnauthorizedFragmentBinding bind(@NonNull View rootView) {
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

      id = R.id.unauthorizedReRegisterBtn;
      // Typed as CustomButton through generic findViewById. A view with this ID that is not a
      // CustomButton throws ClassCastException instead of reaching the null check.
      CustomButton unauthorizedReRegisterBtn = rootView.findViewById(id);
      if (unauthorizedReRegisterBtn == null) {
        break missingId;
      }

      return new UnauthorizedFragmentBinding((LinearLayout) rootView, cardImage, messageDialogTxt,
          subText, unauthorizedReRegisterBtn);
    }
    // getResourceName resolves the failed ID to its package-qualified name. For example, the name
    // ends in id/subText when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
