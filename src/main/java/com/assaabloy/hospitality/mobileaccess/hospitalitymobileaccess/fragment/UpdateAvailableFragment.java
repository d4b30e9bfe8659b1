/*
 * Shows a dialog that cannot be dismissed, whose texts come from LocaleUtils' localized resources
 * and whose button opens the store page for this app's package. refreshView may be called from
 * outside at any time and only has an effect while the view exists.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.PlayStoreNavigator;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.ApplicationOutdatedFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Forced update dialog: it cannot be closed, and its button opens the app's store listing.
 */
public class UpdateAvailableFragment extends BaseDialogFragment {

    private ApplicationOutdatedFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ApplicationOutdatedFragmentBinding.inflate(inflater, container, false);
        // The back key and touches outside the dialog do not close it, so the update button is the
        // only way on.
        setCancelable(false);
        binding.cardImage.setImageResource(R.drawable.asterix_warning);
        binding.updateBtn.setOnClickListener(this::onUpdateClicked);
        // Sets the texts once the binding exists; later calls come from outside.
        refreshView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later refreshView call returns early instead of touching a destroyed
        // view.
        binding = null;
    }

    private void onUpdateClicked(View view) {
        // Uses the running activity's own package name, so the store page always matches the
        // installed app.
        PlayStoreNavigator.openPlayStore(getActivity(), getActivity().getPackageName());
    }

    /**
     * Sets the texts again in the current language, for example after returning from the store.
     */
    public void refreshView() {
        // refreshView may be called before onCreateView or after onDestroyView; in both cases
        // nothing happens.
        if (binding == null) {
            return;
        }
        // Texts are read from these resources rather than the fragment's own getString, so they
        // follow the locale LocaleUtils picks.
        Resources resources = LocaleUtils.getLocalizedResources(getActivity());
        binding.messageDialogTxt.setText(resources.getString(R.string.update_available_title));
        binding.subText.setText(resources.getString(R.string.update_available_message));
        binding.updateBtn.setText(resources.getString(R.string.update));
    }
}
