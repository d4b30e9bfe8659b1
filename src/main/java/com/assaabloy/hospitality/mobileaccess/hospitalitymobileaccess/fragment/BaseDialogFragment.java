/*
 * Gives the dialogs in this package a shared setup: a window with no title, a custom animation
 * style and a dimmed background, plus a show that adds the fragment in its own transaction.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature has to be requested before any content is set, so it is done right
        // after the base dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setDimAmount(0.6f);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss does not throw when the host has already saved its state, but
        // the added dialog may then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }
}
