/*
 * Exponential moving-average filter: each input pulls the stored value toward it by armaSpeed, and
 * the result is truncated to an integer.
 */
package com.assaabloy.mobilekeys.api.ble.filter;

public class ArmaSignalFilter implements SignalFilter {
    private static double DEFAULT_ARMA_SPEED = 0.25;

    /**
     * Higher value means faster reaction to new measurements. Interval: [0.0, 1.0]
     */
    private final double armaSpeed;

    private boolean isInitialized = false;
    private double armaMeasurement;

    public ArmaSignalFilter() {
        this(DEFAULT_ARMA_SPEED);
    }

    public ArmaSignalFilter(double armaSpeed) {
        // Out-of-range speeds are clamped, so 1.5 becomes 1.0.
        this.armaSpeed = Math.max(0.0, Math.min(1.0, armaSpeed));
    }

    @Override
    public double filter(double x) {
        double n;
        if(!isInitialized) {
            set(x);
        }
        n = x;
        // With speed 0.25, stored -60 and input -70 give -62.5, which is truncated toward zero to
        // -62 and stored.
        return (armaMeasurement = Double.valueOf(armaMeasurement -
                (armaMeasurement - n) * armaSpeed).intValue());
    }

    public void set(double g) {
        isInitialized = true;
        armaMeasurement = g;
    }
}
