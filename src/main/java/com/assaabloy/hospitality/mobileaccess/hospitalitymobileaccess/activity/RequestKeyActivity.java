package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.os.Bundle;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

/**
 * Key request for a stay whose check-in is not open yet: the same screen as check-in, with the
 * arrival time sent as a key request.
 */
public class RequestKeyActivity extends CheckInActivity {

    ViewModelFactory sessionState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((HmaApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    protected boolean isKeyRequest() {
        return true;
    }
}
