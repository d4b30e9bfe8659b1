/*
 * Stand-in for the analytics service's Tracker (see GoogleAnalytics): hits are accepted and dropped.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
