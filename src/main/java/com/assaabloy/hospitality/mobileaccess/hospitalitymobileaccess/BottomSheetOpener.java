package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.DialogButtonListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.ImageTextFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.LicenseAgreementFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.StatusBaseFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.UpdateAvailableFragment;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Shows and dismisses the app's dialogs and sheets by tag.
 */
public class BottomSheetOpener {

    /**
     * Error dialog with the given text and an OK button.
     */
    public void show(FragmentManager fragmentManager, String message, boolean cancelable, DialogButtonListener listener) {
        StatusBaseFragment fragment = StatusBaseFragment.newInstance(new ImageTextFragment(), message,
                R.color.warning_red, R.drawable.asterix_warning);
        fragment.setCancelable(cancelable);
        fragment.setActionListener(listener);
        fragment.show(fragmentManager, "tag_error_dialog");
    }

    public void show(FragmentManager fragmentManager, DialogFragment fragment, String tag) {
        fragment.show(fragmentManager, tag);
    }

    public void showDialog(FragmentManager fragmentManager, DialogFragment fragment, String tag) {
        // An instance that is already added is not added a second time.
        if (!fragment.isAdded()) {
            fragment.show(fragmentManager, tag);
        }
    }

    /**
     * Shown once: the transaction runs at once, so a second request finds the dialog by its tag.
     */
    public void showLegalConsentDialog(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag("tag_legal_consent_dialog") == null) {
            new LicenseAgreementFragment().show(fragmentManager, "tag_legal_consent_dialog");
            fragmentManager.executePendingTransactions();
        }
    }

    public void showForceUpdateDialog(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag("tag_force_update_dialog") == null) {
            new UpdateAvailableFragment().show(fragmentManager, "tag_force_update_dialog");
            fragmentManager.executePendingTransactions();
        }
    }

    public void dismissDialog(FragmentManager fragmentManager, String tag) {
        dismiss(fragmentManager, tag);
    }

    /**
     * Does nothing when no dialog with this tag is shown.
     */
    public void dismiss(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
