/*
 * Maps each raw RSSI reading to a filtered value, as a double.
 */
package com.assaabloy.mobilekeys.api.ble.filter;

public interface SignalFilter {
    int MAX_RSSI = 127;
    int MIN_RSSI = -127;

    public double filter(double x);
}
