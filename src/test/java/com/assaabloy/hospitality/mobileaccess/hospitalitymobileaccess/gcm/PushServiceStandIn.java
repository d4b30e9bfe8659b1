package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;

/**
 * Stand-in for the push service: hands a data message to the app's messaging service the way the
 * push service's receiver does, as a bundle of string extras (for the tests and AppRunner's push command).
 */
public final class PushServiceStandIn {

    static final String SENDER = "1062105798191";

    private PushServiceStandIn() {
    }

    public static Bundle dataMessage(String type, String content) {
        Bundle message = new Bundle();
        message.putString("from", SENDER);
        message.putString("type", type);
        message.putString("content", content);
        return message;
    }

    public static void deliver(Bundle message) {
        GcmHandlerService service = Robolectric.setupService(GcmHandlerService.class);
        service.onMessageReceived(new RemoteMessage(message));
    }
}
