package com.assaabloy.mobilekeys.api.ble;

/**
 * An opening trigger that handles opening a lock as the user walks inside <em>seamless range</em>.
 */
public class SeamlessOpeningTrigger extends RangeBasedOpeningTrigger
{
    /**
     * Timeout of 10000 ms passed to the range-based base trigger.
     */
    private static final int TIMEOUT = 10000;

    public SeamlessOpeningTrigger()
    {
        super(TIMEOUT /*millis*/, OpeningType.SEAMLESS, true);
    }

    private boolean isInProximityRange(Reader reader)
    {
        return reader.supportsOpeningType(OpeningType.PROXIMITY) && reader.isInProximityRange();
    }

    /** @see RangeBasedOpeningTrigger#readerOutOfRange() */
    @Override
    void readerOutOfRange()
    {
        /* no need to implement */
    }

    /**
     * The reader is in range if it is in seamless range and not in proximity range.
     */
    @Override
    protected boolean isInRange(Reader reader)
    {
        // Proximity wins when the reader supports it and is in proximity range, so seamless
        // handling stays out of that zone.
        return !(isInProximityRange(reader)) && reader.isInSeamlessRange();
    }
}
