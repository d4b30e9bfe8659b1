/*
 * Shows a localized location notice with two buttons: one opens the system location source
 * settings, and the other only closes the dialog.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.LocationFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class LocationNoticeFragment extends BaseDialogFragment {
    private LocationFragmentBinding binding;
    private Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LocationFragmentBinding.inflate(inflater, container, false);
        // Texts come from the localized resources instead of the layout, so they follow the locale
        // that LocaleUtils picks.
        resources = LocaleUtils.getLocalizedResources(this.getActivity());
        binding.turnOnLocationBtn.setOnClickListener(this::onSettingsClicked);
        binding.locationNoticeTxt.setText(resources.getText(R.string.location_notice));
        binding.turnOnLocationBtn.setText(resources.getText(R.string.btn_turn_on));
        binding.locationCancelBtn.setText(resources.getText(R.string.cancel));
        binding.locationCancelBtn.setOnClickListener(this::onCancelClicked);
        return binding.getRoot();
    }

    private void onSettingsClicked(View view) {
        // Opens settings first and then dismisses, so the notice is gone when the user comes back.
        // Nothing here checks whether location was turned on.
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view, so the click handlers must not run after this.
        binding = null;
    }

}
