/*
 * Carries whether scanning started or stopped. Outside this package it is built through the two
 * static factories, since the constructor is package-private, and ScanStateCallback switches on
 * getEventType.
 */
package com.assaabloy.mobilekeys.api.ble;

public class ScanStateEvent
{

    private final ScanStateEventType scanStateEventType;

    ScanStateEvent(ScanStateEventType scanStateEventType)
    {
        this.scanStateEventType = scanStateEventType;
    }

    public static ScanStateEvent scanningStarted()
    {
        return new ScanStateEvent(ScanStateEventType.SCANNING_STARTED);
    }

    public static ScanStateEvent scanningStopped()
    {
        return new ScanStateEvent(ScanStateEventType.SCANNING_STOPPED);
    }

    public ScanStateEventType getEventType()
    {
        return scanStateEventType;
    }

    public enum ScanStateEventType
    {
        SCANNING_STARTED,
        SCANNING_STOPPED
    }
}
