/*
 * Typed access to a layout with a message text, a card image and an OK CustomButton. inflate
 * creates ok_fragment and bind finds the three views by ID, throwing with the missing view's
 * resource name if any lookup fails.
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

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class OkFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the ID bt_ok, so the field name and the resource ID differ.
   */
  @NonNull
  public final CustomButton okButton;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView messageDialogTxt;

  private OkFragmentBinding(@NonNull RelativeLayout rootView, @NonNull CustomButton okButton,
      @NonNull ImageView cardImage, @NonNull TextView messageDialogTxt) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.cardImage = cardImage;
    this.messageDialogTxt = messageDialogTxt;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so parent can supply layout parameters; attaching,
    // when asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.ok_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OkFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup; a missing OK button makes the error name bt_ok, not
      // okButton.
      id = R.id.bt_ok;
      CustomButton okButton = rootView.findViewById(R.id.bt_ok);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(R.id.cardImage);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.messageDialogTxt;
      TextView messageDialogTxt = rootView.findViewById(R.id.messageDialogTxt);
      if (messageDialogTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new OkFragmentBinding((RelativeLayout) rootView, okButton, cardImage, messageDialogTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
