package com.assaabloy.mobilekeys.api.ble;

import java.util.Arrays;
import java.util.List;

/**
 * Represents a "flag", pre-defined ways to open opening devices.
 */
public enum OpeningType {

    /**
     * Used for proximity based openings.
     */
    PROXIMITY((byte) 0x01),


    /**
     * Used for motion based openings.
     */
    MOTION((byte) 0x02),


    /**
     * Used for seamless openings.
     */
    SEAMLESS((byte) 0x04),

    /**
     * Used for application specific openings.
     */
    APPLICATION_SPECIFIC((byte) 0x08),

    /**
     * Enhanced tap opening.
     */
    PROXIMITY_ENHANCED((byte) 0x40);



    /**
     * Each value is a distinct single bit, so types can be OR-ed into one mask byte.
     */
    private final byte supportedBitMask;

    OpeningType(byte supportedBitMask) {

        this.supportedBitMask = supportedBitMask;
    }

    public static List<OpeningType> allTypesAsList() {
        // Arrays.asList over values() gives a fixed-size list; adding or removing throws.
        return Arrays.asList(values());
    }

    public byte supportedBitMask() {
        return supportedBitMask;
    }

}
