package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;

import java.util.Set;

/**
 * Provides information on the device capabilities on which the API is implemented.
 */
public interface DeviceEligibility {
    /**
     * Return true if the device verified to support BLE.
     *
     * @return       True if the device supports and is verified for BLE.
     */
    boolean bleVerified();
    
    /**
     * Return true if the device verified to support NFC.
     *
     * @return       True if the device supports and is verified for NFC.
     */
    boolean nfcVerified();

    /**
     * Provides a set of Opening Types for which the device is supported for BLE operations.
     *
     * @return The set of supported Opening Types.
     */
    Set<OpeningType> verifiedBleOpeningTypes();

    /**
     * Provides recommended BLE RSSI Sensitivity for the device.
     *
     * @return The recommended RSSI Sensitivity for given device.
     */
    RssiSensitivity recommendedRssiSensitivity();

    /**
     * Retrieves information on whether the device supports the Seamless opening experience.
     *
     * @return Returns true if the device supports Seamless
     */
    boolean supportsSeamless();

    /**
     * Retrieves information on whether the device supports Tap opening
     * @return Returns true if the device supports Tap
     */
    boolean supportsTap();

    /**
     * Retrieves information on whether the device supports BLE Twist and Go opening
     * @return Returns true if the device supports BLE Twist and Go opening
     */
    boolean supportsTwistAndGo();
}
