package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module;

/**
 * Whether a tracked activity of the application is started.
 */
public enum AppState {
    FOREGROUND,
    BACKGROUND
}
