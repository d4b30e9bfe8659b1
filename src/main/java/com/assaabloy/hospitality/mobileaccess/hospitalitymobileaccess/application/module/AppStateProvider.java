/*
 * Reports whether the application is in the foreground or background.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module;

public interface AppStateProvider {

    AppState getAppState();
}
