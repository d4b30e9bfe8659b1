/*
 * When Firebase issues a new messaging token, calls the parent hook and then starts device
 * registration, without passing the token on.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

public class GcmInstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        UpdateDevicePropertiesService.startRegistration(this);
    }

}
