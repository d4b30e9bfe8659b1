package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

/**
 * Sets the view model factory on the register activity by hand, in place of field injection.
 */
public final class RegisterActivityInjector {

    public static void injectSessionState(RegisterActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
