/*
 * Non-cancelable consent dialog that asks the user to accept a privacy policy, a license agreement
 * or both, depending on which consents LegalConsentStorage reports as required. Each required item
 * gets a checkbox and a text in which the document name is turned into a link, and rows that are
 * not required are hidden. The button checks every required box and shows a snackbar error for
 * each unchecked one. Only when none is missing does it call OnAgreementAcceptedListener on the
 * hosting activity.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.SpannableTextHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.LegalConsentDialogBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SnackbarHelper;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class LicenseAgreementFragment extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Says which consents are required. It is created in setupViews and asked again when the
     * button is tapped.
     */
    private LegalConsentStorage requirements;
    private Resources resources;
    private LegalConsentDialogBinding binding;
    private final String eulaPath = "confirm/license/eula.html";
    private final String eulaUrl = "https://api.vendor.example/confirm/license/eula.html";
    private final String privacyPath = "confirm/license/privacy.html";
    private final String privacyUrl = "https://api.vendor.example/confirm/license/privacy.html";
    /**
     * One snackbar helper is reused for every error message.
     */
    private final SnackbarHelper errorDialog = new SnackbarHelper();
    /**
     * Assigned in onAttach only when the activity implements OnAgreementAcceptedListener.
     */
    private OnAgreementAcceptedListener listener;


    public interface OnAgreementAcceptedListener {
        void onAccepted();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LegalConsentDialogBinding.inflate(inflater, container, false);
        // Back and outside taps cannot close the dialog, so the user has to go through the button.
        setCancelable(false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void setupViews() {
        resources = LocaleUtils.getLocalizedResources(this.getActivity());
        requirements = new LegalConsentStorage(getActivity());

        // Text colors come from the activity's own resources, while the strings come from the
        // localized resources.
        binding.acceptanceCheck.privacyPolicyTxt.setTextColor(getActivity().getResources().getColor(R.color.license_agreement_text_color));
        binding.acceptanceCheck.licenseAgreementTxt.setTextColor(getActivity().getResources().getColor(R.color.license_agreement_text_color));
        // Both texts use the same description template with the document name filled in; linkify
        // later colors and links that name.
        binding.acceptanceCheck.licenseAgreementTxt.setText(String.format(resources.getString(R.string.license_term_and_condition_description),
                resources.getString(R.string.license_agreement)));
        binding.acceptanceCheck.privacyPolicyTxt.setText(String.format(resources.getString(R.string.license_term_and_condition_description),
                resources.getString(R.string.privacy_policy)));

        // Both boxes start with the unselected drawable, and onCheckedChanged swaps it as their
        // state changes.
        binding.acceptanceCheck.privacyPolicyCheck.setButtonDrawable(R.drawable.checkbox_unselected);
        binding.acceptanceCheck.privacyPolicyCheck.setOnCheckedChangeListener(this);
        binding.acceptanceCheck.licenseAgreementCheck.setButtonDrawable(R.drawable.checkbox_unselected);
        binding.acceptanceCheck.licenseAgreementCheck.setOnCheckedChangeListener(this);

        binding.subText.setText(String.format(resources.getString(R.string.consent_required_info),
                resources.getString(R.string.appName)));

        // Example: when only privacy consent is required, the license row is GONE and only the
        // privacy name becomes a link. When neither is required, no branch runs and no visibility
        // or link is set here.
        if (requirements.isEulaConsentRequired() && requirements.isPrivacyConsentRequired()) {
            setLinkVisibility(View.VISIBLE, View.VISIBLE);
            linkify(binding.acceptanceCheck.privacyPolicyTxt, R.string.privacy_policy, privacyUrl);
            linkify(binding.acceptanceCheck.licenseAgreementTxt, R.string.license_agreement, eulaUrl);
        } else if (requirements.isPrivacyConsentRequired()) {
            setLinkVisibility(View.VISIBLE, View.GONE);
            linkify(binding.acceptanceCheck.privacyPolicyTxt, R.string.privacy_policy, privacyUrl);
        } else if (requirements.isEulaConsentRequired()) {
            setLinkVisibility(View.GONE, View.VISIBLE);
            linkify(binding.acceptanceCheck.licenseAgreementTxt, R.string.license_agreement, eulaUrl);
        }

        binding.consentButton.setText(resources.getString(R.string.done));

        binding.consentButton.setOnClickListener(this::onContinueClicked);
    }

    private void onContinueClicked(View view) {
        // validateAcceptance returns true when a consent is missing, hence the negation.
        if (!validateAcceptance()) {
            listener.onAccepted();
        }
    }

    private void linkify(TextView textView, int stringId, String onClickLink) {
        // The helper gets the full shown text, the id of the document-name string, a color and the
        // link target. The returned spannable replaces the text.
        SpannableString mystrTerms = SpannableTextHelper.highlightText(getActivity(), textView.getText().toString(), stringId,
                R.color.license_agreement_text_color, onClickLink);

        // Clickable spans in a TextView only respond to taps with LinkMovementMethod set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(mystrTerms);
    }

    private void setLinkVisibility(int privacyVisibility, int eulaVisibility) {
        binding.acceptanceCheck.privacyPolicyLayout.setVisibility(privacyVisibility);
        binding.acceptanceCheck.licenseAgreementLayout.setVisibility(eulaVisibility);
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof OnAgreementAcceptedListener) {
            listener = (OnAgreementAcceptedListener) activity;
        }
        super.onAttach(activity);
    }

    /** Shows an error for each required but unchecked consent; returns true if any is missing. */
    private boolean validateAcceptance() {
        // Both checks run even after the first one fails, so each missing consent shows its own
        // error.
        boolean hasError = false;
        if (requirements.isPrivacyConsentRequired() && !binding.acceptanceCheck.privacyPolicyCheck.isChecked()) {
            showError(R.string.privacy_policy);
            hasError = true;
        }

        if (requirements.isEulaConsentRequired() && !binding.acceptanceCheck.licenseAgreementCheck.isChecked()) {
            showError(R.string.license_agreement);
            hasError = true;
        }

        return hasError;
    }

    private void showError(int type) {
        // Reloads the localized resources before building the message.
        resources = LocaleUtils.getLocalizedResources(this.getActivity());
        // Example: with R.string.privacy_policy as type, the error template is filled with the
        // localized privacy policy name.
        String message = String.format(resources.getString(R.string.error_non_acceptance_license_terms_condition),
                resources.getString(type));
        errorDialog.setMessage(message);
        errorDialog.show(getActivity());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the drawable changes here; validateAcceptance reads the checked state itself.
        if (isChecked) {
            buttonView.setButtonDrawable(R.drawable.checkbox_selected);
        } else {
            buttonView.setButtonDrawable(R.drawable.checkbox_unselected);
        }
    }
}
