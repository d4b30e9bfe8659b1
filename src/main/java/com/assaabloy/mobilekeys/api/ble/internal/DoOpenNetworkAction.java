/*
 * Single-method callback that performs an opening against a reader, given an opening type and
 * whether a foreground service is required.
 */
package com.assaabloy.mobilekeys.api.ble.internal;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

/**
 * <p>Reader network action</p>
 *
 */
public interface DoOpenNetworkAction {

    void run(Reader reader, OpeningType type, boolean requiresForegroundService);

}
