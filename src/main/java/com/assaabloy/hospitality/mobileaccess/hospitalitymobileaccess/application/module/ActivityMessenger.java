/*
 * Shows one message on the given activity. Each call builds a new SnackbarHelper, sets the text
 * and shows it on the activity held since construction.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module;

import androidx.appcompat.app.AppCompatActivity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.SnackbarHelper;

/**
 * Shows a message on top of the given activity.
 */
public class ActivityMessenger {

    private final AppCompatActivity activity;

    public ActivityMessenger(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        SnackbarHelper snackbarHelper = new SnackbarHelper();
        snackbarHelper.setMessage(message);
        snackbarHelper.show(activity);
    }
}
