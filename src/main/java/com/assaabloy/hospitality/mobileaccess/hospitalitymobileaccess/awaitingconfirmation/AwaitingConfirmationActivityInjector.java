package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

/**
 * Sets the view model factory on the awaiting confirmation activity by hand, in place of field
 * injection.
 */
public final class AwaitingConfirmationActivityInjector {

    public static void injectSessionState(AwaitingConfirmationActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
