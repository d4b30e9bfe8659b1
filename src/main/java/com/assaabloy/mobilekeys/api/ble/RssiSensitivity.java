package com.assaabloy.mobilekeys.api.ble;

/**
 * The sensitivity level, given as an offset value.
 */
public enum RssiSensitivity
{
    /**
     * Offset added to RSSI levels: LOW lowers by 6, HIGH raises by 6.
     */
    LOW(-6), NORMAL(0), HIGH(6);

    private final int value;

    RssiSensitivity(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

}
