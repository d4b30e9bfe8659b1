/*
 * Builds a separate SignalFilter instance for a given address string.
 */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

public interface SignalFilterCreator {

    SignalFilter createFilter(String address);
}
