package com.assaabloy.mobilekeys.api.ble;

/**
 * The possible positions the reader can be relative to a connection state, an opening trigger--or
 * both.
 */
public enum ReaderState
{
    /**
     * Order of constants matters to any code that uses ordinal() or compareTo.
     */
    WITHIN_PROXIMITY_RANGE,
    WITHIN_MOTION_RANGE,
    WITHIN_SEAMLESS_RANGE,

    OUT_OF_RANGE,
}
