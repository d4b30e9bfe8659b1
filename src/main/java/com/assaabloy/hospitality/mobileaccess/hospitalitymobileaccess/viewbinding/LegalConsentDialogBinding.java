/*
 * Binds the legal consent dialog layout: a LinearLayout root with an embedded license agreement
 * block, a card image, a CustomButton and a sub text. inflate builds the layout detached,
 * optionally adds it to the parent and then binds it. bind resolves the views in order and throws
 * a NullPointerException naming the first missing id.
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

public final class LegalConsentDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LicenseAgreementBinding acceptanceCheck;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final CustomButton consentButton;

  @NonNull
  public final TextView subText;

  private LegalConsentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LicenseAgreementBinding acceptanceCheck, @NonNull ImageView cardImage,
      @NonNull CustomButton consentButton, @NonNull TextView subText) {
    this.rootView = rootView;
    this.acceptanceCheck = acceptanceCheck;
    this.cardImage = cardImage;
    this.consentButton = consentButton;
    this.subText = subText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalConsentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that the addView below does the attaching.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.legal_consent_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalConsentDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of each required view so that a missing one can be named.
    int id;
    missingId: {
      id = R.id.acceptanceCheckLayout;
      View acceptanceCheckLayout = rootView.findViewById(id);
      if (acceptanceCheckLayout == null) {
        break missingId;
      }
      // The included block is bound by LicenseAgreementBinding.bind. Any exception it throws for a
      // view missing inside that block passes through, and cardImage, consentBtn and subText are
      // then never searched.
      LicenseAgreementBinding acceptanceCheck = LicenseAgreementBinding.bind(acceptanceCheckLayout);

      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.consentBtn;
      CustomButton consentButton = rootView.findViewById(id);
      if (consentButton == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; getRoot later returns this same object.
      return new LegalConsentDialogBinding((LinearLayout) rootView, acceptanceCheck, cardImage,
          consentButton, subText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
