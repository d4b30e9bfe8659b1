/*
 * Writes a ViewModelFactory straight into RequestKeyActivity's sessionState field, so that field
 * must stay visible within this package.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

public final class RequestKeyActivityInjector {
    public static void injectSessionState(RequestKeyActivity instance, ViewModelFactory sessionState) {
        instance.sessionState = sessionState;
    }
}
