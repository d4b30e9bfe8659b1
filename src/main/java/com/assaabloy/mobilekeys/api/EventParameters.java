package com.assaabloy.mobilekeys.api;

/**
 * Event settings passed through ApiConfiguration.
 */
public interface EventParameters {

    /**
     * Returns the custom event value, or null when none is set.
     */
    Short customEventValue();
}
