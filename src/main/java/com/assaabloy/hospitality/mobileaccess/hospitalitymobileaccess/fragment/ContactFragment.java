/*
 * Shows a phone number and an email address as two buttons, both taken from the arguments set by
 * newInstance. Tapping either one logs an analytics action and opens an app chooser for a dialer
 * or a mail app, with the value already filled in.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.UserAction;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.ContactFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class ContactFragment extends SheetDialogFragment {

    /**
     * Set in onCreateView and read by the click handlers to build the tel: and mailto: URIs.
     */
    private String phone;
    private String email;
    private ContactFragmentBinding binding;
    private Resources resources;

    public static ContactFragment newInstance(String phone, String email) {
        ContactFragment contactFragment = new ContactFragment();
        Bundle arguments = new Bundle();
        arguments.putString("bundle_key_phone", phone);
        arguments.putString("bundle_key_email", email);
        contactFragment.setArguments(arguments);

        return contactFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ContactFragmentBinding.inflate(inflater, container, false);
        resources = LocaleUtils.getLocalizedResources(this.getActivity());

        // With a default given, getString returns an empty string both for a missing key and for a
        // null stored by newInstance.
        phone = getArguments().getString("bundle_key_phone", "");
        email = getArguments().getString("bundle_key_email", "");

        // The raw phone and email strings are the button texts, so what the user sees is what gets
        // dialed or mailed.
        binding.callBtn.setText(phone);
        binding.sendEmailBtn.setText(email);
        binding.contactHeaderTxt.setText(resources.getText(R.string.contact));
        setupListeners();

        return binding.getRoot();
    }

    private void setupListeners() {
        binding.callBtn.setOnClickListener(this::onCallClicked);
        binding.sendEmailBtn.setOnClickListener(this::onEmailClicked);
    }

    private void onCallClicked(View view) {
        AnalyticsTracker.trackUserAction(UserAction.CONTACT_HOTEL_CALL);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call. Example: phone "123" becomes the URI tel:123.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(Intent.createChooser(intent, getString(R.string.call)));
    }

    private void onEmailClicked(View view) {
        AnalyticsTracker.trackUserAction(UserAction.CONTACT_HOTEL_EMAIL);
        // ACTION_SENDTO with a mailto: URI offers only apps that handle email addresses. An empty
        // email gives a bare mailto: with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone, so click handlers must not run after this.
        binding = null;
    }
}
