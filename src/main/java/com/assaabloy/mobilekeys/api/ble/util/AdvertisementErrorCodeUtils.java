/*
 * Turns an integer error code from BLE advertising into the name of its AdvertiseCallback
 * constant; the class holds only this static lookup and cannot be instantiated.
 */
package com.assaabloy.mobilekeys.api.ble.util;

import android.bluetooth.le.AdvertiseCallback;

/**
 * Names of the error codes that BLE advertising reports.
 */
public final class AdvertisementErrorCodeUtils {

    private AdvertisementErrorCodeUtils() {
    }

    public static String asString(int errorCode) {
        switch (errorCode) {
            case AdvertiseCallback.ADVERTISE_FAILED_DATA_TOO_LARGE:
                return "ADVERTISE_FAILED_DATA_TOO_LARGE";
            case AdvertiseCallback.ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                return "ADVERTISE_FAILED_TOO_MANY_ADVERTISERS";
            case AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED:
                return "ADVERTISE_FAILED_ALREADY_STARTED";
            case AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR:
                return "ADVERTISE_FAILED_INTERNAL_ERROR";
            case AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED:
                return "ADVERTISE_FAILED_FEATURE_UNSUPPORTED";
            default:
                // A code outside the five known constants still gets a distinct name that keeps
                // its number, for example 42 becomes "UNKNOWN_ERROR_42".
                return "UNKNOWN_ERROR_" + errorCode;
        }
    }
}
