package com.assaabloy.mobilekeys.api.ble;

/**
 * Scanning modes available on Android: {@link #OPTIMIZE_PERFORMANCE} favours scan performance,
 * whereas {@link #OPTIMIZE_POWER_CONSUMPTION} favours low power use.
 */
public enum ScanMode
{
    /**
     * OPTIMIZE_PERFORMANCE favours scan speed, the other favours battery life.
     */
    OPTIMIZE_PERFORMANCE,
    OPTIMIZE_POWER_CONSUMPTION;
}
