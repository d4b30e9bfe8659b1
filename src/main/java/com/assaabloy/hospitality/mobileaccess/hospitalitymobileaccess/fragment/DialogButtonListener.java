/*
 * Callback for a dialog closed by a button, receiving that button's view.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;

public interface DialogButtonListener {
    void didDismissDialogWithButton(View view);
}
