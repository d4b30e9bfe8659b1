/*
 * Base for status dialogs. newInstance stores a message, a color resource and an image resource as
 * arguments, and each subclass supplies the listener and message setters.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.os.Bundle;

public abstract class StatusBaseFragment extends BaseDialogFragment {
    /**
     * This fills and returns the instance passed in rather than creating a new one, and subclasses
     * such as ImageTextFragment read these same keys.
     */
    public static StatusBaseFragment newInstance(StatusBaseFragment statusBaseFragment, String messageToDisplay, int color, int statusImg) {
        Bundle args = new Bundle();

        args.putInt("colorRes", color);
        args.putInt("imageRes", statusImg);
        args.putString("text", messageToDisplay);

        statusBaseFragment.setArguments(args);

        return statusBaseFragment;
    }

    public abstract void setActionListener(DialogButtonListener actionListener);

    public abstract void setMessage(String formatted);
}
