/*
 * Shows a modal warning about the device passcode with one OK button that closes it. Its text
 * comes from locale-adjusted resources rather than the default ones.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.SecurityDialogFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class PasscodeWarningFragment extends BaseDialogFragment {

    private SecurityDialogFragmentBinding binding;
    private Resources res;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                final Bundle savedInstanceState) {
        binding = SecurityDialogFragmentBinding.inflate(inflater, container, false);

        // Labels come from LocaleUtils' resources so they follow the app's chosen locale rather
        // than the system one.
        res = LocaleUtils.getLocalizedResources(getActivity());

        //init views
        binding.securityOkBtn.setText(res.getText(R.string.ok));
        binding.securityInfoTxt.setText(res.getText(R.string.device_passcode_warning_message));

        //set listeners
        binding.securityOkBtn.setOnClickListener(this::onOkClick);

        // The back button and outside taps cannot close it, so the OK button is the only way out.
        setCancelable(false);

        return binding.getRoot();
    }

    private void onOkClick(View view) {
        dismiss();
    }
}
