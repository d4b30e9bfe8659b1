/*
 * Amount with an optional TimeUnit, converted to milliseconds as an int.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model;

import java.util.concurrent.TimeUnit;

public class TimeSpan {

    private int value;
    private TimeUnit unit;

    public int toMillis() {
        // Without a unit the value is taken as milliseconds already; value 5 with SECONDS gives
        // 5000, while 25 DAYS exceeds the int range and wraps to -2134967296.
        if (unit != null) {
            return (int) unit.toMillis(value);
        }
        return value;
    }
}
