package com.assaabloy.mobilekeys.api.ble;

/**
 * Direction of a movement.
 */
public enum Movement {
    /**
     * Reordering constants changes ordinal() and compareTo results.
     */
    TOWARDS,
    AWAY,
    STATIC
}
