/*
 * Outcomes an opening attempt can report, from success through range, support, busy and reader
 * failures.
 */
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningStatus {
    SUCCESS,
    BLUETOOTH_COMMUNICATION_FAILED,
    TIMED_OUT,
    OUT_OF_RANGE,
    BUSY,
    MOTION_NOT_SUPPORTED,
    TAP_NOT_SUPPORTED,
    REJECTED,
    READER_ANTI_PASSBACK,
    READER_FAILURE
}
