/*
 * Holds the contact_fragment layout's LinearLayout root, a header TextView and two Buttons for
 * calling and for sending email. inflate creates the layout and defers to bind, which looks up the
 * three children in order. bind either constructs the binding or throws with the name of the first
 * missing ID, and getRoot returns the root for the caller to display.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/** @noinspection ALL*/
public final class ContactFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callBtn;

  @NonNull
  public final TextView contactHeaderTxt;

  @NonNull
  public final Button sendEmailBtn;

  private ContactFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button callBtn,
      @NonNull TextView contactHeaderTxt, @NonNull Button sendEmailBtn) {
    this.rootView = rootView;
    this.callBtn = callBtn;
    this.contactHeaderTxt = contactHeaderTxt;
    this.sendEmailBtn = sendEmailBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the parent must be non-null, since it receives addView directly; with
   * false the parent only supplies layout params and the root is returned unattached.
   */
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFragmentBinding bind(@NonNull View rootView) {
    // Checks run callBtn, contactHeaderTxt, sendEmailBtn in that order; id always holds the last
    // ID tried, which is the missing one whenever control leaves the labeled block by break.
    int id;
    missingId: {
      id = R.id.callBtn;
      Button callBtn = rootView.findViewById(id);
      if (callBtn == null) {
        break missingId;
      }

      id = R.id.contactHeaderTxt;
      TextView contactHeaderTxt = rootView.findViewById(id);
      if (contactHeaderTxt == null) {
        break missingId;
      }

      id = R.id.sendEmailBtn;
      Button sendEmailBtn = rootView.findViewById(id);
      if (sendEmailBtn == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the LinearLayout cast comes last and throws
      // ClassCastException for any other root type.
      return new ContactFragmentBinding((LinearLayout) rootView, callBtn, contactHeaderTxt,
          sendEmailBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
