/*
 * Holds typed references to the views of a license-agreement layout: two rows, each with a check
 * box, a container and a text view, one for the license agreement and one for the privacy policy.
 * bind is the only way to build one; it looks up every view by ID under the given root and fails
 * fast if any is absent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class LicenseAgreementBinding {
  /**
   * The root given to bind, kept as the layout's outer LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox licenseAgreementCheck;

  @NonNull
  public final LinearLayout licenseAgreementLayout;

  @NonNull
  public final TextView licenseAgreementTxt;

  @NonNull
  public final CheckBox privacyPolicyCheck;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final TextView privacyPolicyTxt;

  private LicenseAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox licenseAgreementCheck, @NonNull LinearLayout licenseAgreementLayout,
      @NonNull TextView licenseAgreementTxt, @NonNull CheckBox privacyPolicyCheck,
      @NonNull LinearLayout privacyPolicyLayout, @NonNull TextView privacyPolicyTxt) {
    this.rootView = rootView;
    this.licenseAgreementCheck = licenseAgreementCheck;
    this.licenseAgreementLayout = licenseAgreementLayout;
    this.licenseAgreementTxt = licenseAgreementTxt;
    this.privacyPolicyCheck = privacyPolicyCheck;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.privacyPolicyTxt = privacyPolicyTxt;
  }

  @NonNull
  public static LicenseAgreementBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up at each step, so after a break it names the view that was
    // not found.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below instead of
    // repeating the throw.
    missingId: {
      id = R.id.licenseAgreementCheck;
      CheckBox licenseAgreementCheck = rootView.findViewById(R.id.licenseAgreementCheck);
      if (licenseAgreementCheck == null) {
        break missingId;
      }

      id = R.id.licenseAgreementLayout;
      LinearLayout licenseAgreementLayout = rootView.findViewById(R.id.licenseAgreementLayout);
      if (licenseAgreementLayout == null) {
        break missingId;
      }

      id = R.id.licenseAgreementTxt;
      TextView licenseAgreementTxt = rootView.findViewById(R.id.licenseAgreementTxt);
      if (licenseAgreementTxt == null) {
        break missingId;
      }

      id = R.id.privacyPolicyCheck;
      CheckBox privacyPolicyCheck = rootView.findViewById(R.id.privacyPolicyCheck);
      if (privacyPolicyCheck == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLayout;
      LinearLayout privacyPolicyLayout = rootView.findViewById(R.id.privacyPolicyLayout);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTxt;
      TextView privacyPolicyTxt = rootView.findViewById(R.id.privacyPolicyTxt);
      if (privacyPolicyTxt == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other root type throws
      // ClassCastException here, after every child lookup succeeded.
      return new LicenseAgreementBinding((LinearLayout) rootView, licenseAgreementCheck,
          licenseAgreementLayout, licenseAgreementTxt, privacyPolicyCheck, privacyPolicyLayout,
          privacyPolicyTxt);
    }
    // Turns the numeric ID into its resource name, of the form package:id/privacyPolicyTxt when
    // the privacy policy text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
