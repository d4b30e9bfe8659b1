/*
 * Shows a long-duration snackbar with a stored message and can dismiss the last one shown.
 * setMessage must be called before show.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarHelper {

    private Snackbar snackbar;
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public void show(final Activity activity) {
        show(activity.findViewById(android.R.id.content));
    }

    public void show(final View view) {
        // Each show makes a new snackbar, and dismiss reaches only this latest one.
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
