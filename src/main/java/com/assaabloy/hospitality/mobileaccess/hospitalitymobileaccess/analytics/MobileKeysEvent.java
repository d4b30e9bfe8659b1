/*
 * Mobile keys steps, sent as lower-cased actions under "mobile_keys_event".
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics;

public enum MobileKeysEvent {
    APPLICATION_STARTUP, GET_KEYS, UNINSTALL_ENDPOINT
}
