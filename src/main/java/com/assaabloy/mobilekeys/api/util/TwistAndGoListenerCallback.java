/*
 * Single-method callback that TwistAndGoListener calls each time either of its paths detects a
 * twist.
 */
package com.assaabloy.mobilekeys.api.util;

public interface TwistAndGoListenerCallback
{
    void onTwistAndGoDetected();
}
