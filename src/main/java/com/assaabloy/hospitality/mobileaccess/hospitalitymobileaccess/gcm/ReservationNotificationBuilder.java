package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.content.Context;

/**
 * Notification for a reservation or assignment push: the type's text with the hotel name.
 */
public class ReservationNotificationBuilder extends TypedNotificationBuilder {

    public ReservationNotificationBuilder(Context context, String channel) {
        super(context, channel);
    }
}
