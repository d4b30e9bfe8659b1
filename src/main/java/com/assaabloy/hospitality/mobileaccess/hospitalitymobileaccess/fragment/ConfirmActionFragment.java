/*
 * Confirmation dialog built on ProgressStatusFragment. It turns that class's retry and
 * auto-dismiss callbacks into primary and secondary actions on the hosting activity, and lets
 * callers show a waiting message or close the dialog.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Activity;
import android.os.Bundle;

public class ConfirmActionFragment extends ProgressStatusFragment {

    private OnConfirmActionListener listener;

    public interface OnConfirmActionListener {
        void onPrimary();

        void onSecondary();
    }

    /**
     * Returns a new instance with no arguments.
     */
    public static ConfirmActionFragment updateForState() {
        return new ConfirmActionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof OnConfirmActionListener) {
            listener = (OnConfirmActionListener) activity;
        }
        super.onAttach(activity);
    }

    public void setProgressText(int messageRes) {
        // Delegates to showWaiting with the given string resource id.
        showWaiting(messageRes);
    }

    /**
     * Does nothing when the dialog is not shown.
     */
    public void dismissProgress() {
        // The isAdded check makes calls on a dialog that is not shown harmless.
        // dismissAllowingStateLoss avoids an exception once the host has saved its state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onRetry() {
        // When the activity does not implement OnConfirmActionListener, retry and auto-dismiss do
        // nothing here.
        if (listener != null) {
            listener.onPrimary();
        }
    }

    @Override
    public void onAutoDismiss() {
        if (listener != null) {
            listener.onSecondary();
        }
    }
}
