/*
 * Binds the unregister layout: an arrival text, a sub text, a CustomButton unregister button and a
 * plain cancel Button, under a LinearLayout root. inflate builds the layout and defers to bind.
 * bind returns the binding only when all four children are found, and otherwise throws naming the
 * first absent one.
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

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class UnregisterFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrivalText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final CustomButton unregisterBtn;

  @NonNull
  public final Button unregisterCancelBtn;

  private UnregisterFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView arrivalText,
      @NonNull TextView subText, @NonNull CustomButton unregisterBtn,
      @NonNull Button unregisterCancelBtn) {
    this.rootView = rootView;
    this.arrivalText = arrivalText;
    this.subText = subText;
    this.unregisterBtn = unregisterBtn;
    this.unregisterCancelBtn = unregisterCancelBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnregisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root. When attachToParent is true the
    // root is added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.unregister_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnregisterFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so at a break it names the failing view. For example,
    // if unregisterBtn and unregisterCancelBtn are both absent, only unregisterBtn is reported.
    missingId: {
      id = R.id.arrivalText;
      TextView arrivalText = rootView.findViewById(id);
      if (arrivalText == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.unregisterBtn;
      CustomButton unregisterBtn = rootView.findViewById(id);
      if (unregisterBtn == null) {
        break missingId;
      }

      id = R.id.unregisterCancelBtn;
      Button unregisterCancelBtn = rootView.findViewById(id);
      if (unregisterCancelBtn == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must also be a LinearLayout or the
      // cast throws.
      return new UnregisterFragmentBinding((LinearLayout) rootView, arrivalText, subText,
          unregisterBtn, unregisterCancelBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
