/*
 * Holds four int RSSI values, one each for proximity, motion, seamless and an application-specific
 * level, fixed at construction with no range checks. The accessors return them as given, and
 * toString lists all four in constructor order.
 */
package com.assaabloy.mobilekeys.api.ble;

public class RssiConfiguration
{
    private final int proximity;
    private final int motion;
    private final int seamless;
    private final int applicationSpecific;

    /**
     * All four arguments are positional ints, so swapping two still compiles; the order is
     * proximity, motion, seamless, then application-specific.
     */
    public RssiConfiguration(
        int proximity, int motion, int seamless, int applicationSpecific)
    {
        this.proximity = proximity;
        this.motion = motion;
        this.seamless = seamless;
        this.applicationSpecific = applicationSpecific;
    }

    public int applicationSpecific()
    {
        return applicationSpecific;
    }

    public int motion()
    {
        return motion;
    }

    public int proximity()
    {
        return proximity;
    }

    public int seamless()
    {
        return seamless;
    }

    @Override
    public String toString()
    {
        return "RssiConfiguration{" +
            "proximity=" + proximity +
            ", motion=" + motion +
            ", seamless=" + seamless +
            ", applicationSpecific=" + applicationSpecific +
            '}';
    }
}
