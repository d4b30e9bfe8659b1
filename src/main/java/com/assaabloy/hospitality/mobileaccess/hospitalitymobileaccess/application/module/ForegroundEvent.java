package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Posted when the application comes to the foreground, with the activity that brought it there.
 */
public class ForegroundEvent {

    private final AppCompatActivity activity;

    public ForegroundEvent(AppCompatActivity activity) {
        this.activity = activity;
    }
}
