/*
 * Checks PushMessageFilter.isValidPushMessage on RemoteMessages built from Bundles. Data messages
 * pass from both sender values used here. A notification message passes from 1062105798191 and is
 * rejected from YOUR_SENDER_ID, and a null message is rejected.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Which incoming push messages the messaging service looks at: data messages always, notification
 * messages unless they come from the configured Play services sender.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageFilterTest {

    /**
     * Built with no arguments, so the filter draws its sender from nothing the test sets.
     */
    private final PushMessageFilter filter = new PushMessageFilter();

    @Test
    public void dataMessagesPassFromAnySender() {
        assertTrue(filter.isValidPushMessage(message("1062105798191", false)));
        assertTrue(filter.isValidPushMessage(message("YOUR_SENDER_ID", false)));
    }

    @Test
    public void notificationMessagesPassUnlessFromTheConfiguredSender() {
        assertTrue(filter.isValidPushMessage(message("1062105798191", true)));
        assertFalse(filter.isValidPushMessage(message("YOUR_SENDER_ID", true)));
        // A null message is rejected instead of throwing.
        assertFalse(filter.isValidPushMessage(null));
    }

    /**
     * Every message gets a from and a type value. With notification set, the gcm.n. keys are
     * added, which RemoteMessage reads as notification fields, so only then does the message count
     * as a notification message.
     */
    private static RemoteMessage message(String from, boolean notification) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("type", "reservation-updated");
        if (notification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "title");
        }
        return new RemoteMessage(bundle);
    }
}
