/*
 * Shows an error dialog that cannot be cancelled, with an OK button that closes it. Its message is
 * passed in the arguments under "tag_registration_failed_message".
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.RegistrationLimitReachedBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class RegistrationFailedFragment extends BaseDialogFragment {
    private RegistrationLimitReachedBinding binding;
    private Resources res;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                final Bundle savedInstanceState) {
        binding = RegistrationLimitReachedBinding.inflate(inflater, container, false);
        res = LocaleUtils.getLocalizedResources(getActivity());

        // Arguments must be set before the dialog is shown; a bundle without this key shows empty
        // text.
        String message = getArguments().getString("tag_registration_failed_message", "");

        // The back button and outside taps are ignored, so OK is the only way to close it.
        setCancelable(false);

        binding.errorText.setText(message);
        binding.okConfirmationBtn.setText(res.getText(R.string.ok));
        binding.okConfirmationBtn.setOnClickListener(this::onOkClick);

        return binding.getRoot();
    }

    private void onOkClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so destroyed views are not held between onDestroyView and the next
        // onCreateView.
        binding = null;
    }
}
